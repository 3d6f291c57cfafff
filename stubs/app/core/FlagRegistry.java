// Stand-in for the measurement SDK's flag registry (private outside code, not served).
package app.core;

public final class FlagRegistry {
}
