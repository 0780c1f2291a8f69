/*
 * Holds at most one interstitial ad. load asks for one asynchronously and stores it when it
 * arrives, and isLoaded reports whether one is held. show displays it, drops it and asks for the
 * next, so isLoaded stays false until that next load succeeds.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Keeps one interstitial ready; showing it loads the next. */
public class InterstitialAdManager {
    // The Mobile Ads sample unit for interstitials.
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    private InterstitialAd interstitialAd;

    public void load(Activity activity) {
        // If this load fails, nothing is stored and isLoaded stays false.
        InterstitialAd.load(activity, AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    public boolean isLoaded() {
        return interstitialAd != null;
    }

    public void show(Activity activity) {
        interstitialAd.show(activity);
        interstitialAd = null;
        load(activity);
    }
}
