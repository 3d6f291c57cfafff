// Stand-in for the Google Mobile Ads SDK's no-op trace adapter (unserved SDK).
package internal;

public class NoOpTraceAdapter implements TraceAdapter {
    public NoOpTraceAdapter() {
    }

    @Override
    public void start() {
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setRequestId(String id) {
    }
}
