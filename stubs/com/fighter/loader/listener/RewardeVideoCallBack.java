// Stand-in for the ad SDK (not served here): a loaded reward video; showing it plays it through
// at once and grants the reward.
package com.fighter.loader.listener;

import android.app.Activity;

public class RewardeVideoCallBack {
    private final RewardedVideoAdListener listener;

    public RewardeVideoCallBack(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isRewardedVideoAdLoaded() {
        return true;
    }

    public void showRewardedVideoAd(Activity activity) {
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "reward");
        listener.onAdClose();
    }
}
