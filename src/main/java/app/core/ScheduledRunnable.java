/*
 * Carries out a deferred state update for a StateManager. run applies the request snapshot,
 * records the timestamp, and passes the request with its priority, delay and flag to
 * StateManager.updateState. When the host config has FOLLOW_UP_ENABLED on, run then compares the
 * request with the callback snapshot.
 */
package app.core;

import app.shared.FollowUpFlags;

public final class ScheduledRunnable implements Runnable {
    public final StateManager owner;
    public final StateSnapshot callback;
    public final long timestamp;
    public final StateSnapshot request;
    public final long delay;
    public final boolean flag;
    public final int priority;

    @Override
    public final void run() {
        this.owner.applyState(this.request);
        this.owner.recordTime(this.timestamp, false);
        StateManager.updateState(this.owner, this.request, this.priority, this.delay, true, this.flag);
        FollowUpFlags.isEnabled();
        // The config is checked each time run executes, so the comparison follows the setting at
        // run time rather than at construction.
        if (this.owner.host.config.isEnabled(null, Flags.FOLLOW_UP_ENABLED)) {
            StateManager.compareStates(this.owner, this.request, this.callback);
        }
    }

    public ScheduledRunnable(StateManager owner, StateSnapshot request, long timestamp, int priority, long delay, boolean flag, StateSnapshot callback) {
        this.owner = owner;
        this.request = request;
        this.timestamp = timestamp;
        this.priority = priority;
        this.delay = delay;
        this.flag = flag;
        this.callback = callback;
    }
}
