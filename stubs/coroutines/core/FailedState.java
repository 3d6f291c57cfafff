// Stand-in for kotlinx-coroutines' internal CompletedExceptionally state.
package coroutines.core;

public final class FailedState {
    public final Throwable cause;

    public FailedState(Throwable cause) {
        this.cause = cause;
    }
}
