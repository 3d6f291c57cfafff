// Stand-in for the GMS measurement client behind FirebaseAnalytics: runs its tasks at once and keeps
// the user properties they set; sends nothing.
package measurement;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MeasurementClient {
    public final Map<String, Object> userProperties = Collections.synchronizedMap(new HashMap<>());

    public void enqueue(Runnable task) {
        task.run();
    }
}
