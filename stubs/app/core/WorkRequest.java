// Stand-in for the measurement SDK's queued work request (private outside code, not served).
package app.core;

import java.util.concurrent.FutureTask;

public class WorkRequest extends FutureTask<Object> {
    public final boolean keepPriority;

    public WorkRequest(Runnable task, boolean keepPriority) {
        super(task, null);
        this.keepPriority = keepPriority;
    }
}
