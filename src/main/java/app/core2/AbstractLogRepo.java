package app.core2;

import java.util.ArrayList;

import logging.LogRepository;
import logging.LogSink;

/**
 * Base log repository that keeps its enabled flag fixed at construction and collects attached
 * sinks lazily.
 */
public abstract class AbstractLogRepo implements LogRepository {
    public ArrayList sinks;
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
    public final void addSink(LogSink sink) {
        // The sink list is created on the first addSink call, so it stays null until a sink is
        // added.
        if (sinks == null) {
            sinks = new ArrayList<>(1);
        }
        sinks.add(sink);
    }
}
