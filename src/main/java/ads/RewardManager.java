package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Keeps one rewarded ad ready. It is locked while that ad waits to be shown; when a shown ad is
 * dismissed the listener learns whether the reward was earned, and the next ad is loaded.
 */
public class RewardManager {
    // The Mobile Ads sample unit for rewarded ads.
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";

    private RewardedAd rewardedAd;
    private RewardListener listener;
    /**
     * Cleared at each show and set by the reward callback, so it holds only the result of the last
     * shown ad.
     */
    private boolean rewardEarned;

    public void load(final Activity activity) {
        RewardedAd.load(activity, AD_UNIT_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                // The dismiss callback is set before the ad is stored, so every ad that is shown
                // reports back and triggers a reload.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The listener must be set before any ad is dismissed.
                        listener.onRewardGranted(rewardEarned);
                        load(activity);
                    }
                });
                rewardedAd = ad;
            }
        });
    }

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    /**
     * Locked means an ad is ready; show clears it until the next load arrives.
     */
    public boolean isLocked() {
        return rewardedAd != null;
    }

    public void show(Activity activity) {
        rewardEarned = false;
        rewardedAd.show(activity, reward -> rewardEarned = true);
        rewardedAd = null;
    }
}
