// Stand-in for Google Mobile Ads' AdView (the SDK is not served here). It requests, loads and
// shows nothing: an empty FrameLayout whose lifecycle calls do nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
