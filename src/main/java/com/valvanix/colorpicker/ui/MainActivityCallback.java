package com.valvanix.colorpicker.ui;

import androidx.activity.result.ContentCallback;

public final class MainActivityCallback extends ContentCallback {
    public final MainActivity$a owner;

    public MainActivityCallback(MainActivity$a owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed() {
        // The shown ad is cleared before a new one is requested so the dismissed ad is not reused.
        this.owner.this$0.interstitialAd = null;
        this.owner.this$0.loadInterstitialAd();
    }
}
