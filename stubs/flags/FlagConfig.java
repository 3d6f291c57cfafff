// Stand-in for the measurement SDK's flag configuration (private outside code, not served).
package flags;

public final class FlagConfig {
    public static final FlagValues values = new FlagValues();
}
