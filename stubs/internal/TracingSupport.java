// Stand-in for the Google Mobile Ads SDK's tracing availability check (unserved SDK): no tracing here.
package internal;

public final class TracingSupport {
    public static boolean isAvailable() {
        return false;
    }
}
