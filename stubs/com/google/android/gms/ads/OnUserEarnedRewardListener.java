/* Stand-in for Google Mobile Ads, which no registry here serves: it serves a blank ad to every request. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
