// Stand-in for the measurement SDK's flag table (private outside code, not served).
package app.core;

public final class Flags {
    public static final String FOLLOW_UP_ENABLED = "measurement.follow_up_enabled";
}
