package app.callback;

/**
 * Implemented by dialogs that can be closed from outside; the dialog drops any pending result
 * receiver and dismisses itself.
 */
public interface DialogCallback {
    /**
     * Takes no result. A pending result is dropped, not delivered.
     */
    void onDismissed();
}
