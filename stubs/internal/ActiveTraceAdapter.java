// Stand-in for the Google Mobile Ads SDK's active trace adapter (unserved SDK): records locally, sends nothing.
package internal;

import android.content.Context;
import android.os.SystemClock;

public class ActiveTraceAdapter implements TraceAdapter {
    public final int format;
    public long startTime;
    public int type;
    public String requestId;

    public ActiveTraceAdapter(Context context, int format) {
        this.format = format;
    }

    @Override
    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setRequestId(String id) {
        this.requestId = id;
    }
}
