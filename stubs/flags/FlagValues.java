// Stand-in for the measurement SDK's flag values holder (private outside code, not served).
package flags;

public final class FlagValues {
}
