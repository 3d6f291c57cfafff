/*
 * Pairs an AdView with its placement and listens to that ad's load events, sizing the view once an
 * ad arrives. A placement mapped to 0 or 1 pins the view to the top or bottom of a RelativeLayout,
 * and 2 gives LinearLayout params. Any other mapping, or a zero placement, leaves the layout
 * alone. close clears both fields, so callbacks arriving afterwards change nothing.
 */
package com.valvanix.android.lib.ads;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.io.Closeable;

import app.core2.Logger;
import enums.EnumOrdinals;

/**
 * 화면 배치에 따른 AdView 객체
 * 광고 로딩완료 후에 화면배치를 위해 사용됩니다.
 */
public final class PlacedAdView extends BaseAdListener implements Closeable {

    public AdView adView;
    // Unboxed placement value; 0 means no placement.
    public int placement;

    public PlacedAdView(AdView adView, int placement) {
        this.adView = adView;
        this.placement = placement;
    }

    @Override
    public final void onAdLoaded() {
        Logger.debug("AdMob.AdListener", "onAdLoaded");
        if (this.adView != null && placement != 0) {
            switch (EnumOrdinals.ordinal(placement)) {
                case 0: {
                    // These params suit only a RelativeLayout parent. wrap_content lets the loaded
                    // ad take its own height, replacing the zero height set on a failed load.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    this.adView.setLayoutParams(params);
                    break;
                }
                case 1: {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    this.adView.setLayoutParams(params);
                    break;
                }
                case 2:
                    this.adView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void close() {
        this.adView = null;
        this.placement = 0;
    }
}
