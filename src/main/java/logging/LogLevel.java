package logging;

/**
 * Log levels with the android.util.Log priorities as codes.
 */
public enum LogLevel {
    VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6);

    public final int code;

    LogLevel(int code) {
        this.code = code;
    }
}
