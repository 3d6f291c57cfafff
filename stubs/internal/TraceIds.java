// Stand-in for the Google Mobile Ads SDK's trace id check (unserved SDK).
package internal;

public final class TraceIds {
    public static boolean isValid(String id) {
        return id != null && !id.isEmpty();
    }
}
