// Stand-in for the ad SDK (not served here): answers ad requests on the main thread through the
// app's listeners, with plain ad views in place of real ads. A position id that is not a number
// fails.
package com.fighter.loader;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fighter.loader.adspace.ReaperAdSpace;
import com.fighter.loader.adspace.ReaperRewardedVideoAdSpace;
import com.fighter.loader.adspace.ReaperSplashAdSpace;
import com.fighter.loader.listener.InteractionExpressAdCallBack;
import com.fighter.loader.listener.InteractionExpressAdListener;
import com.fighter.loader.listener.RewardeVideoCallBack;
import com.fighter.loader.listener.RewardedVideoAdListener;
import com.fighter.loader.listener.SplashViewListener;

import org.json.JSONObject;

import java.util.Collections;
import java.util.UUID;
import java.util.function.Consumer;

public class ReaperLoadManager {
    private static final String TAG = "ReaperAdSDK";
    private final Handler main = new Handler(Looper.getMainLooper());

    public void reportPV(String posId) {
        Log.i(TAG, "reportPV " + posId);
    }

    public void loadRewardedVideoAd(ReaperRewardedVideoAdSpace adSpace, RewardedVideoAdListener listener) {
        String requestId = UUID.randomUUID().toString();
        answer(adSpace, error -> listener.onFailed(requestId, error), () -> {
            listener.onRewardVideoAdLoad(new RewardeVideoCallBack(listener));
            listener.onRewardVideoCached();
        });
    }

    public void loadInteractionAd(ReaperAdSpace adSpace, InteractionExpressAdListener listener) {
        String requestId = UUID.randomUUID().toString();
        answer(adSpace, error -> listener.onFailed(requestId, error), () -> listener.onInteractionExpressAdLoaded(
                Collections.singletonList(new InteractionExpressAdCallBack(listener))));
    }

    /** The ad fills the container at the space's size, with a skip button in its corner. */
    public void loadSplashAd(ReaperSplashAdSpace adSpace, Activity activity, ViewGroup container,
                             SplashViewListener listener) {
        answer(adSpace, listener::onSplashAdFailed, () -> {
            Runnable dismiss = listener::onSplashAdDismiss;
            FrameLayout ad = new FrameLayout(activity);
            ad.setBackgroundColor(Color.rgb(255, 193, 7));
            ad.setOnClickListener(v -> listener.onSplashAdClick());
            TextView skip = new TextView(activity);
            skip.setText("Skip");
            skip.setTextColor(Color.WHITE);
            skip.setBackgroundColor(Color.rgb(66, 66, 66));
            skip.setOnClickListener(v -> {
                main.removeCallbacks(dismiss);
                listener.onJumpClicked();
            });
            ad.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            container.addView(ad, new ViewGroup.LayoutParams(adSpace.getAdViewWidth(),
                    adSpace.getAdViewHeight()));
            listener.onSplashAdPresent();
            listener.onSplashAdShow();
            listener.onAdInfo(new JSONObject(Collections.singletonMap("posId", adSpace.getPosId())));
            main.postDelayed(dismiss, adSpace.getSkipTime() * 1000L);
        });
    }

    /** Answers on the main thread: failed for a position id that is not a number, else loaded. */
    private void answer(ReaperAdSpace adSpace, Consumer<String> failed, Runnable loaded) {
        main.post(() -> {
            try {
                Long.parseLong(adSpace.getPosId());
            } catch (NumberFormatException e) {
                failed.accept("invalid posId: " + adSpace.getPosId());
                return;
            }
            loaded.run();
        });
    }
}
