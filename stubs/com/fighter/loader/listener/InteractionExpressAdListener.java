// Stand-in for the ad SDK (not served here): what an interstitial request reports.
package com.fighter.loader.listener;

import java.util.List;

public interface InteractionExpressAdListener {
    void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> list);

    void onAdClosed(InteractionExpressAdCallBack interactionExpressAdCallBack);

    void onAdClicked(InteractionExpressAdCallBack interactionExpressAdCallBack);

    void onAdShow(InteractionExpressAdCallBack interactionExpressAdCallBack);

    void onRenderFail(InteractionExpressAdCallBack interactionExpressAdCallBack, String msg, int code);

    void onRenderSuccess(InteractionExpressAdCallBack interactionExpressAdCallBack);

    void onFailed(String requestId, String errMsg);
}
