package logging;

import android.util.Log;

/**
 * Log levels with the android.util.Log priorities as codes.
 */
public enum LogLevel {
    VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR);

    /**
     * Log.VERBOSE through Log.ERROR run 2 to 6; higher is more severe.
     */
    public final int code;

    LogLevel(int code) {
        this.code = code;
    }
}
