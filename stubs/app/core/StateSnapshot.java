// Stand-in for the measurement SDK's state snapshot (private outside code, not served).
package app.core;

public final class StateSnapshot {
}
