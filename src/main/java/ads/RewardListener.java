/*
 * RewardManager calls this after a rewarded ad closes, passing whether its reward was earned.
 */
package ads;

public interface RewardListener {
    void onRewardGranted(boolean rewardEarned);
}
