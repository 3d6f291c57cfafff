// Stand-in for the measurement SDK's flag value supplier interface (private outside code, not served).
package app.core;

public interface ValueSupplier {
    Object get();
}
