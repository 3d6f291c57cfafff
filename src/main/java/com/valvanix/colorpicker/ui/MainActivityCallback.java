/*
 * Ad callback that, once a full-screen interstitial is dismissed, clears the activity's current ad
 * and asks the activity to load the next one.
 */
package com.valvanix.colorpicker.ui;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class MainActivityCallback extends FullScreenContentCallback {
    public final MainActivity owner;

    public MainActivityCallback(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.owner.setInterstitialAd(null);
        this.owner.loadInterstitialAd();
    }
}
