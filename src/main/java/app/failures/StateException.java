/*
 * Final checked exception built from a message alone, with no cause.
 */
package app.failures;

public final class StateException extends Exception {
    public StateException(String msg) {
        super(msg);
    }
}
