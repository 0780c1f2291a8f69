/* Stand-in for Google Mobile Ads, which no registry here serves: it serves a blank ad to every request. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner: a blank view whose every load succeeds on the main thread. */
public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Throws if no listener was set, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(() -> adListener.onAdLoaded());
    }
}
