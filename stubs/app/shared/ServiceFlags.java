// Stand-in for the measurement SDK's Service flag group (private outside code, not served).
package app.shared;

public final class ServiceFlags {
    public static final ServiceFlags INSTANCE = new ServiceFlags();

    public ServiceFlags get() {
        return this;
    }

    public boolean serviceFlag() {
        return false;
    }
}
