// Stand-in for kotlinx.coroutines' private SupervisorJobImpl (what SupervisorJob(parent) returns).
package async;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public class RootJob extends JobImpl {
    public RootJob(Job parent) {
        super(parent);
    }

    // A failing child cancels neither this job nor its siblings.
    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }
}
