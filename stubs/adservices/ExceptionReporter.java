// Stand-in for the Google Mobile Ads exception reporter (unserved SDK): logs locally and sends nothing.
package adservices;

import android.util.Log;

public final class ExceptionReporter {
    public void report(Throwable t, String where) {
        Log.w("Ads", where, t);
    }
}
