/*
 * Application subclass that first loads secondary dex files on VMs without built-in multidex
 * support. On create it logs a banner and queues an app-name user property for analytics. The base
 * class drives the lifecycle hooks; here the component and service setup hooks are empty, and
 * configure only adds an app_name entry to the shared properties.
 */
package com.valvanix.colorpicker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import measurement.MeasurementClient;
import measurement.UserPropertyTask;

import java.io.File;
import java.util.HashSet;

import commons.CommonsProperties;

import app.core2.Logger;

import app.base.BaseApplication;

import multidex.MultiDexInstaller;

/**
 * App level class, override behaviors for this app
 * */
public class CPApplication extends BaseApplication {

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // installs the secondary dex files when the VM has no native multidex support
        HashSet installedApks = MultiDexInstaller.installedApks;
        Log.i("MultiDex", "Installing application");
        String message;
        // On capable VMs nothing is installed and only this message is logged.
        if (MultiDexInstaller.vmCapable) {
            message = "VM has multidex support, MultiDex support library is disabled.";
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                // A null ApplicationInfo, whether returned or set by the catch above, marks a test
                // context: the method returns before installing and before the final log line.
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    return;
                }
                // The installer gets the APK path from sourceDir and the app's data directory from
                // dataDir.
                MultiDexInstaller.install(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
                message = "install done";
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                // Any install failure is logged and rethrown unchecked so startup stops; only the
                // cause's message is carried into the new exception, not the cause itself.
                throw new RuntimeException(new StringBuilder("MultiDex installation failed (").append(e.getMessage()).append(").")
                        .toString());
            }
        }
        Log.i("MultiDex", message);
    }

    @Override
    public final void setupComponents() { }

    @Override
    public final void configure(CommonsProperties.Builder builder) {
        builder.properties.values.put("app_name", "ColorPicker");
    }

    @Override
    public final void setupServices() { }

    @Override
    public final void onCreate() {
        super.onCreate();
        Logger.info("ColorPicker App", "-------------------- create --------------------");

        MeasurementClient client = FirebaseAnalytics.getInstance(this).measurementClient;
        // Takes the measurement client from the FirebaseAnalytics singleton and enqueues the
        // user-property task instead of running it here.
        client.enqueue(new UserPropertyTask(client, null, "appName", "ColorPicker", false));
    }
}
