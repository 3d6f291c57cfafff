/*
 * Checked exception that carries only a message and no cause.
 */
package app.failures;

public final class ProcessingException extends Exception {
    public ProcessingException(String msg) {
        super(msg);
    }
}
