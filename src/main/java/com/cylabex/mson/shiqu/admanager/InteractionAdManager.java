/*
 * Loads one interstitial ad through ReaperAdSDK and shows it on the activity passed to the
 * constructor. requestInteractTemplateAD checks that the SDK is initialised, reports a page view
 * for the position ID and starts the load with a listener from createInteractionExpressAdListener.
 * That listener keeps the first loaded ad in expressAdCallBack and renders it. A successful render
 * shows the ad on the stored activity, and a failed render destroys it. destroy releases the last
 * kept ad, if there is one.
 */
package com.cylabex.mson.shiqu.admanager;

import android.app.Activity;

import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperAdSpace;
import com.fighter.loader.listener.InteractionExpressAdCallBack;
import com.fighter.loader.listener.InteractionExpressAdListener;
import com.cylabex.mson.shiqu.utils.DemoLog;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StringCodec;
import io.flutter.view.FlutterView;

import java.util.List;

/**
 * description： 插屏广告
 */
public class InteractionAdManager {

    private String TAG = "InteractionAdManager";
    /**
     * Activity that a successfully rendered ad is shown on; it is held for the manager's whole
     * lifetime.
     */
    private Activity context;
    /**
     * Ad kept from the latest successful load. It is set only in onInteractionExpressAdLoaded,
     * released by destroy, and null until a load delivers a non-empty list.
     */
    private InteractionExpressAdCallBack expressAdCallBack;
    private BasicMessageChannel channel;


    public InteractionAdManager(Activity context) {
        this.context = context;
    }

    /**
     * The channel is created before the SDK check, so it exists even when the method returns
     * early. The load result does not come back as a return value; it arrives later through the
     * listener's callbacks.
     */
    public void requestInteractTemplateAD(String posId, FlutterView view){
        //与flutter通信
        channel = new BasicMessageChannel(view,
                "BasicMessageChannelPlugin", StringCodec.INSTANCE);

        // With an uninitialised SDK nothing is reported or loaded, so none of the listener
        // callbacks can run for this request.
        if (!ReaperAdSDK.isInited()) {
            DemoLog.e(TAG, "ReaperAdSDK is not init");
            return;
        }
        // The page view is reported before the load starts, so it is counted even when the load
        // then fails.
        ReaperAdSDK.getLoadManager().reportPV(posId);
        ReaperAdSpace adSpace = new ReaperAdSpace(posId);
        ReaperAdSDK.getLoadManager().loadInteractionAd(adSpace, createInteractionExpressAdListener());
    }


    private InteractionExpressAdListener createInteractionExpressAdListener() {
        return new InteractionExpressAdListener() {

            @Override
            public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> list) {
                DemoLog.i(TAG, "onInteractionExpressAdLoaded");
                // Only the first ad in the list is used. A null or empty list leaves
                // expressAdCallBack as it was and renders nothing.
                if (list != null && list.size() > 0) {
                    expressAdCallBack = list.get(0);
                    if (expressAdCallBack != null) {
                        expressAdCallBack.render();
                    }
                }
            }

            @Override
            public void onAdClosed(InteractionExpressAdCallBack interactionExpressAdCallBack) {
                DemoLog.i(TAG, "onAdClosed");
            }

            @Override
            public void onAdClicked(InteractionExpressAdCallBack interactionExpressAdCallBack) {
                DemoLog.i(TAG, "onAdClicked");
            }

            @Override
            public void onAdShow(InteractionExpressAdCallBack interactionExpressAdCallBack) {
                DemoLog.i(TAG, "onAdShow");
            }

            @Override
            public void onRenderFail(InteractionExpressAdCallBack interactionExpressAdCallBack,
                                     String msg, int code) {
                DemoLog.i(TAG, "onRenderFail msg: " + msg + " , code: " + code);
                // A failed render releases the ad at once, and nothing is shown.
                interactionExpressAdCallBack.destroy();
            }

            @Override
            public void onRenderSuccess(InteractionExpressAdCallBack interactionExpressAdCallBack) {
                DemoLog.i(TAG, "onRenderSuccess");
                if (interactionExpressAdCallBack != null) {
                    // Display waits for a successful render and uses the activity given to the
                    // constructor.
                    interactionExpressAdCallBack.showInteractionExpressAd(context);
                }
            }

            @Override
            public void onFailed(String requestId, String errMsg) {
                DemoLog.e(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
            }
        };
    }
    /**
     * Does nothing when no load has delivered an ad.
     */
    public void destroy() {
        if (expressAdCallBack != null) {
            expressAdCallBack.destroy();
        }
    }
}
