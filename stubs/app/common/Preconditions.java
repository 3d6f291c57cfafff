// Stand-in for the measurement SDK's shaded Preconditions (private outside code, not served).
package app.common;

public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
