/*
 * Checked exception pairing a message with the nested exception, kept as its cause.
 */
package app.failures;

public final class WrappedException extends Exception {
    public WrappedException(String msg, Exception nested) {
        super(msg, nested);
    }
}
