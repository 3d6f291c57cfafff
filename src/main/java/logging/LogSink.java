/*
 * Marker interface with no members, accepted by LogRepository.addSink.
 */
package logging;

public interface LogSink {
}
