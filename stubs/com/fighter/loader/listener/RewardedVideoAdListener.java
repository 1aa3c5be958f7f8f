// Stand-in for the ad SDK (not served here): what a reward video request reports.
package com.fighter.loader.listener;

public interface RewardedVideoAdListener {
    void onFailed(String requestId, String errMsg);

    void onRewardVideoCached();

    void onRewardVideoAdLoad(RewardeVideoCallBack rewardeVideoCallBack);

    void onAdShow();

    void onAdShowError(String errMsg);

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onSkippedVideo();
}
