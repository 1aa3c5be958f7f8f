/*
 * Loads a rewarded video through ReaperAdSDK, shows it once it is cached, and reports the outcome
 * to Flutter as plain strings over a BasicMessageChannel. requestVideo opens the channel, checks
 * the SDK, reports a page view and starts the load. The listener stores the loaded callback in
 * mRewardVideoCallBack, and when caching finishes, showVideoAd plays it on the stored activity.
 * Load, show and playback failures, as well as a failed reward check, send "videoError," followed
 * by a reason; a verified reward sends "video ok".
 */
package com.cylabex.mson.shiqu.admanager;

import android.app.Activity;

import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperRewardedVideoAdSpace;
import com.fighter.loader.listener.RewardeVideoCallBack;
import com.fighter.loader.listener.RewardedVideoAdListener;
import com.cylabex.mson.shiqu.R;
import com.cylabex.mson.shiqu.utils.DemoLog;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StringCodec;
import io.flutter.view.FlutterView;

/**
 * description： 激励广告
 */
public class RewardVideoAdManager {

    /**
     * Orientation values for the ad space. Only VERTICAL is passed, in requestVideo.
     */
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
    private String TAG = "RewardVideoAdManager";
    private Activity context;
    /**
     * Set in onRewardVideoAdLoad and read by showVideoAd when onRewardVideoCached fires. If it is
     * still null or not loaded at that point, the video is not shown.
     */
    private RewardeVideoCallBack mRewardVideoCallBack;
    /**
     * Assigned at the start of requestVideo, before the listener is created, so the listener's
     * callbacks always find it set. It is replaced on each request.
     */
    private BasicMessageChannel channel;

    public RewardVideoAdManager(Activity context) {
        this.context = context;
    }

    /**
     * Every result reaches Flutter as a single string, so the Flutter side has to use the same
     * channel name and a string codec to receive it.
     */
    public void requestVideo(String posId, FlutterView view) {
        //与flutter通信
        channel = new BasicMessageChannel(view,
                "BasicMessageChannelPlugin", StringCodec.INSTANCE);

        // This early return sends nothing over the channel, so Flutter gets no result message for
        // this request.
        if (!ReaperAdSDK.isInited()) {
            DemoLog.e(TAG, "ReaperAdSDK is not init");
            return;
        }
        ReaperAdSDK.getLoadManager().reportPV(posId);
        ReaperRewardedVideoAdSpace adSpace = new ReaperRewardedVideoAdSpace(posId);
        adSpace.setOrientation(VERTICAL);
        ReaperAdSDK.getLoadManager().loadRewardedVideoAd(adSpace, createRewardedVideoAdListener());

    }

    private RewardedVideoAdListener createRewardedVideoAdListener() {
        return new RewardedVideoAdListener() {

            @Override
            public void onFailed(String requestId, String errMsg) {
                // The message is "videoError," plus the SDK text; for example, errMsg "timeout"
                // becomes "videoError,timeout". The reason follows the first comma.
                channel.send("videoError,"+errMsg);
                DemoLog.e(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
            }

            @Override
            public void onRewardVideoCached() {
                DemoLog.i(TAG, "onRewardVideoCached");
                // Showing is triggered by caching, not by onRewardVideoAdLoad. showVideoAd still
                // checks that the ad reports itself as loaded.
                showVideoAd();
            }

            @Override
            public void onRewardVideoAdLoad(RewardeVideoCallBack rewardeVideoCallBack) {
                DemoLog.i(TAG, "onRewardVideoAdLoad");
                // The callback is only stored here; playback starts from onRewardVideoCached.
                mRewardVideoCallBack = rewardeVideoCallBack;
            }

            @Override
            public void onAdShow() {
                DemoLog.i(TAG, "onAdShow");
            }

            @Override
            public void onAdShowError(String errMsg) {
                channel.send("videoError,"+errMsg);
                DemoLog.e(TAG, "onAdShowError : " + errMsg);
            }

            @Override
            public void onAdVideoBarClick() {
                DemoLog.i(TAG, "onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                DemoLog.i(TAG, "onAdClose");
            }

            @Override
            public void onVideoComplete() {
                DemoLog.i(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                // Playback errors carry a fixed reason text instead of an SDK message.
                channel.send("videoError,视频播放错误");
                DemoLog.i(TAG, "onVideoError");
            }

            // Completing, skipping or closing the video sends nothing to Flutter; the success
            // message comes only from this callback.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // "video ok" only for a verified reward; otherwise Flutter gets a videoError.
                channel.send(rewardVerify ? "video ok" : "videoError,奖励验证失败");
                DemoLog.i(TAG, "onRewardVerify. rewardVerify: " + rewardVerify
                        + ", rewardAmount: " + rewardAmount
                        + ", rewardName: " + rewardName);
            }

            @Override
            public void onSkippedVideo() {
                DemoLog.i(TAG, "onSkippedVideo");
            }
        };
    }

    private void showVideoAd() {
        if (null != mRewardVideoCallBack && mRewardVideoCallBack.isRewardedVideoAdLoaded()) {
            //该方法直接展示在sdk中创建的广告
            mRewardVideoCallBack.showRewardedVideoAd(context);
            // Called right after the show call, so the app's entry animation applies to the
            // activity transition that is pending at that moment.
            context.overridePendingTransition(R.anim.entry, 0);
        } else {
            // Nothing is sent to Flutter on this path, so a cached ad that cannot be shown
            // produces no result message.
            DemoLog.i(TAG, "showVideoAd mTtRewardVideoAd IS NULL");
        }
    }
}
