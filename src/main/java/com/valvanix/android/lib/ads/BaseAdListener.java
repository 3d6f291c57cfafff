/*
 * Handles a failed AdMob load. It turns the error code into a readable message, logs it at a level
 * chosen by severity, then collapses the ad view to zero height so its slot takes no space. The
 * view and placement are read by casting this listener to PlacedAdView.
 */
package com.valvanix.android.lib.ads;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.core2.Logger;

import enums.EnumOrdinals;

public abstract class BaseAdListener extends AdListener {

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Logger.debug("AdMob.AdListener", "onAdFailedToLoad, error: " + error);
        String msg;
        boolean isError;
        // Only a network error (code 2) is logged at debug. Internal, invalid-request, no-fill and
        // any unrecognised code are logged at info.
        switch (error.getCode()) {
            case 0:
                msg = "Internal error";
                isError = true;
                break;
            case 1:
                msg = "Invalid request";
                isError = true;
                break;
            case 2:
                msg = "Network error";
                isError = false;
                break;
            case 3:
                msg = "No fill";
                isError = true;
                break;
            default:
                msg = "Unknown error";
                isError = true;
                break;
        }
        // For example, code 3 yields "Failed to load ad, errorCode=3, msg=No fill", logged at
        // info.
        msg = new StringBuilder("Failed to load ad, errorCode=").append(error.getCode()).append(", msg=").append(msg).toString();
        if (isError) {
            Logger.info("AdMob.AdListener", msg);
        } else {
            Logger.debug("AdMob.AdListener", msg);
        }
        // Every instance must be a PlacedAdView, as its fields are reached through this cast.
        // After close(), the null view or zero placement skips the resize.
        if (((PlacedAdView) this).adView != null && ((PlacedAdView) this).placement != 0) {
            switch (EnumOrdinals.ordinal(((PlacedAdView) this).placement)) {
                case 0: {
                    // Zero height at full width hides the slot. onAdLoaded later sets the same
                    // alignment rule with wrap_content.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    ((PlacedAdView) this).adView.setLayoutParams(params);
                    break;
                }
                case 1: {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ((PlacedAdView) this).adView.setLayoutParams(params);
                    break;
                }
                case 2:
                    ((PlacedAdView) this).adView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                    break;
                default:
                    break;
            }
        }
    }

}
