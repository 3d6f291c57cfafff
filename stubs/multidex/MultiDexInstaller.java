// Stand-in for the private state of androidx.multidex.MultiDex (installedApk, IS_VM_MULTIDEX_CAPABLE,
// doInstallation); the installation itself is handed on to MultiDex.install.
package multidex;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import java.io.File;
import java.util.HashSet;

public final class MultiDexInstaller {
    public static final HashSet<File> installedApks = new HashSet<>();
    public static final boolean vmCapable = isVmCapable(System.getProperty("java.vm.version"));

    // Multidex is native from VM version 2.1 (ART) on.
    private static boolean isVmCapable(String version) {
        boolean capable = false;
        if (version != null) {
            String[] parts = version.split("\\.");
            if (parts.length >= 2) {
                try {
                    int major = Integer.parseInt(parts[0]);
                    int minor = Integer.parseInt(parts[1]);
                    capable = major > 2 || (major == 2 && minor >= 1);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        Log.i("MultiDex", "VM with version " + version + (capable ? " has multidex support" : " does not have multidex support"));
        return capable;
    }

    /**
     * dataDir goes unused here, whereas androidx MultiDex extracts the secondary dex files under
     * it; here all the work goes to MultiDex.install(context).
     */
    public static void install(Context context, File sourceApk, File dataDir) {
        synchronized (installedApks) {
            if (!installedApks.add(sourceApk)) {
                return;
            }
            MultiDex.install(context);
        }
    }
}
