package logging;

import android.util.Log;

import app.core2.AbstractLogRepo;

/**
 * Log repository that writes the entries at or above its level to the Android log.
 */
public class ConfiguredLogger extends AbstractLogRepo {
    public final int logLevel;

    public ConfiguredLogger(boolean enabled, int logLevel) {
        super(enabled);
        this.logLevel = logLevel;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void write(LogEntry entry) {
        // Higher codes are more severe, so logLevel Log.DEBUG (3) drops VERBOSE (2) entries.
        if (entry.level >= logLevel) {
            Log.println(entry.level, entry.tag, entry.message);
        }
    }
}
