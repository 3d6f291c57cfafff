/*
 * Small static helpers: string concatenation, a name lookup for work-request codes, and a fixed
 * service list that supplies the Android main dispatcher factory directly.
 */
package helper.support;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class ServiceUtils {
    public static String concat(String str, int i) {
        return str + i;
    }

    public static String workRequestTypeName(int i) {
        if (i != 1) {
            // Only 1 and 2 have names; any other code gives the literal string "null".
            return i != 2 ? "null" : "DROP_WORK_REQUEST";
        }
        return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
    }

    public static Iterator loadServices() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new kotlinx.coroutines.android.AndroidDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }
}
