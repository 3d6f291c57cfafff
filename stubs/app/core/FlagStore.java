// Stand-in for the measurement SDK's flag store (private outside code, not served).
package app.core;

public final class FlagStore {
}
