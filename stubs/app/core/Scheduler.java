// Stand-in for the measurement SDK's scheduler (private outside code, not served): thread slots and permits.
package app.core;

import java.util.concurrent.Semaphore;

public class Scheduler {
    public final Object threadLock = new Object();
    public final Semaphore threadPermits = new Semaphore(2);
    public WorkerThread workerThread;
    public WorkerThread networkThread;
    public ServiceHost host;
}
