// Stand-in for the Google Mobile Ads SDK's logger (unserved SDK): logs locally, sends nothing.
package adsutil;

import android.util.Log;

public final class AdsLogger {
    public static void debug(String msg) {
        Log.d("Ads", msg);
    }
}
