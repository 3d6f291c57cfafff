package app.core2;

import java.util.ArrayList;

import logging.LogRepository;
import logging.LogSink;

/**
 * Base log repository that keeps its enabled flag fixed at construction and collects attached
 * sinks lazily.
 */
public abstract class AbstractLogRepo implements LogRepository {
    public ArrayList entries;
    public final boolean enabled;
    public int sequence;

    public AbstractLogRepo(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void addEntry(LogSink entry) {
        // The sink list is created on the first addEntry call, so it stays null until a sink is
        // added.
        if (entries == null) {
            entries = new ArrayList<>(1);
        }
        entries.add(entry);
    }
}
