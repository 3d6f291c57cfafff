// Stand-in for the measurement SDK's core flag group (private outside code, not served).
package app.shared;

public final class CoreFlags {
    public static final CoreFlags INSTANCE = new CoreFlags();

    public CoreFlags get() {
        return this;
    }

    public boolean coreFlag() {
        return false;
    }
}
