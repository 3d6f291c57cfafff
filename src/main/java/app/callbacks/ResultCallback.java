package app.callbacks;

/**
 * Receives the value a dialog picked.
 */
public interface ResultCallback {
    /**
     * result is untyped; each caller casts what its dialog sends, such as a ThemeColor.
     */
    void onResult(Object result);
}
