package logging;

public interface LogRepository {
    boolean isEnabled();

    void addEntry(LogSink sink);

    void prepare();

    void write(LogEntry entry);
}
