/*
 * Runs as one of a Scheduler's threads, draining a BlockingQueue of WorkRequests. run first takes
 * a permit from the owner's threadPermits, then polls requests and runs each at a chosen priority.
 * When the queue is empty, the thread waits up to 30 seconds on lock and checks again under the
 * owner's threadLock, exiting if the queue is still empty. releaseWorker hands back the permit,
 * wakes threadLock waiters and clears the owner's worker or network slot that holds this thread.
 */
package app.core;

import android.os.Process;

import java.util.Objects;
import java.util.concurrent.BlockingQueue;

public final class WorkerThread extends Thread {
    public final Scheduler owner;

    public WorkerThread(Scheduler owner, String name, BlockingQueue queue) {
        super();
        this.released = false;
        this.owner = owner;
        Objects.requireNonNull(queue, "null reference");
        this.lock = new Object();
        this.queue = queue;
        this.setName(name);
    }

    public final void releaseWorker() {
        synchronized (this.owner.threadLock) {
            // released makes this a no-op after the first call, since run can call it both before
            // returning and in its finally.
            if (!released) {
                this.owner.threadPermits.release();
                this.owner.threadLock.notifyAll();
                // Clears whichever owner slot points at this thread; a thread held in neither slot
                // is only logged.
                if (this == this.owner.workerThread) {
                    this.owner.workerThread = null;
                } else {
                    if (this == this.owner.networkThread) {
                        this.owner.networkThread = null;
                    } else {
                        this.owner.host.log().error.log("Current scheduler thread is neither worker nor network");
                    }
                }

                this.released = true;
            }

        }
    }

    public final void logInterrupted(InterruptedException exception) {
        this.owner.host.log().warning.log(String.valueOf(this.getName()).concat(" was interrupted"), exception);
    }

    @Override
    public final void run() {
        // Wait until the scheduler grants a thread slot
        boolean acquired = false;
        // An interrupt is logged and the acquire is retried, so no work runs without a permit.
        while (!acquired) {
            try {
                this.owner.threadPermits.acquire();
                acquired = true;
            } catch (InterruptedException exception) {
                this.logInterrupted(exception);
            }
        }

        try {
            // The priority is read once, before any request changes it, and is reused for
            // keepPriority requests.
            int prio = Process.getThreadPriority(Process.myTid());
            while (true) {
                WorkRequest request = (WorkRequest) this.queue.poll();
                if (request != null) {
                    // Requests without keepPriority run at background priority, and that priority
                    // stays until the next request sets it.
                    Process.setThreadPriority(request.keepPriority ? prio : Process.THREAD_PRIORITY_BACKGROUND);
                    request.run();
                } else {
                    synchronized (this.lock) {
                        // The wait happens only if the queue is still empty while lock is held. A
                        // notify on lock or the 30-second timeout ends it.
                        if (this.queue.peek() == null) {
                            Objects.requireNonNull(this.owner);

                            try {
                                this.lock.wait(30000L);
                            } catch (InterruptedException exception) {
                                this.logInterrupted(exception);
                            }
                        }
                    }

                    synchronized (owner.threadLock) {
                        // The final empty check and the release happen together under threadLock.
                        // If work arrived in the meantime, the loop polls again instead of
                        // exiting.
                        if (queue.peek() == null) {
                            releaseWorker();
                            return;
                        }
                    }
                }
            }
        } finally {
            // Also runs when a request throws, so the permit and slot are handed back. After the
            // idle exit it does nothing, because released is already set.
            releaseWorker();
        }
    }

    /**
     * Set under threadLock once the permit and the owner's slot have been given up.
     */
    public boolean released;
    public final Object lock;
    public final BlockingQueue queue;
}
