// Stand-in for Google Mobile Ads' com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
// (the SDK is not served here).
package com.google.android.gms.ads.interstitial;

/**
 * Lacks the SDK's onAdFailedToLoad, since loads here never fail.
 */
public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd ad) {
    }
}
