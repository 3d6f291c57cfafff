// Stand-in for the measurement SDK's follow-up flag (private outside code, not served).
package app.shared;

public final class FollowUpFlags {
    public static boolean isEnabled() {
        return false;
    }
}
