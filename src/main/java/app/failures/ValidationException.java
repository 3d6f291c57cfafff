/*
 * Checked exception type holding just a message string; it cannot be subclassed.
 */
package app.failures;

public final class ValidationException extends Exception {
    public ValidationException(String msg) {
        super(msg);
    }
}
