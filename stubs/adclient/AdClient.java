// Stand-in for the Google Mobile Ads client singleton (unserved SDK); it only reads flags and sends nothing.
package adclient;

public final class AdClient {
    public static final AdClient instance = new AdClient();

    public final FlagReader flags = new FlagReader();
}
