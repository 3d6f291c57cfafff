// Stand-in for the measurement SDK's remote service client (private outside code, not served).
package app.core;

import android.os.SystemClock;

public class RemoteServiceClient {
    public RemoteService service;
    public ServiceHost host;
    public long lastActive;

    public void markActive() {
        lastActive = SystemClock.elapsedRealtime();
    }
}
