// Stand-in for the measurement SDK's holder of the shared flag store (private outside code, not served).
package app.core;

public final class FlagStoreHolder {
    public static final FlagStore store = new FlagStore();
}
