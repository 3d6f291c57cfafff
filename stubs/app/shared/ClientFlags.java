// Stand-in for the measurement SDK's Client flag group (private outside code, not served).
package app.shared;

public final class ClientFlags {
    public static final ClientFlags INSTANCE = new ClientFlags();

    public ClientFlags get() {
        return this;
    }

    public boolean clientFlag() {
        return false;
    }
}
