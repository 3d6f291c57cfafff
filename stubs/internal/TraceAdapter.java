// Stand-in for the Google Mobile Ads SDK's trace adapter interface (unserved SDK).
package internal;

public interface TraceAdapter {
    void start();

    void setType(int type);

    void setRequestId(String id);
}
