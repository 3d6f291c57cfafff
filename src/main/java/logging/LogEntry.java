/*
 * Mutable log record given to LogRepository.write; level holds an Android log priority.
 */
package logging;

public class LogEntry {
    public int level;
    public String tag;
    public String message;
    public long timestamp;
    public long nanoTime;
}
