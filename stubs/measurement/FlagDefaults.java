// Stand-in for the measurement SDK's flag defaults source (private outside code, not served).
package measurement;

public final class FlagDefaults {
    public static final FlagDefaults source = new FlagDefaults();

    // The flag's default; nothing here overrides it.
    public Long snapshot() {
        return 0L;
    }
}
