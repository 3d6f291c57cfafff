// Stand-in for the Google Mobile Ads services singleton (unserved SDK); it sends nothing.
package adservices;

public final class AdServices {
    public static final AdServices instance = new AdServices();

    public final ExceptionReporter exceptionReporter = new ExceptionReporter();
}
