// Stand-in for the Google Mobile Ads request info (unserved SDK): carries the request id.
package adclient;

public final class RequestInfo {
    public final String requestId;

    public RequestInfo(String requestId) {
        this.requestId = requestId;
    }
}
