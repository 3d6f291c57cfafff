/*
 * Contract for log backends: enabled check, sink registration, preparation and writing LogEntry
 * records.
 */
package logging;

public interface LogRepository {
    boolean isEnabled();

    void addSink(LogSink sink);

    void prepare();

    void write(LogEntry entry);
}
