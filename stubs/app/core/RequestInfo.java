// Stand-in for the measurement SDK's app metadata token (private outside code, not served).
package app.core;

public final class RequestInfo {
}
