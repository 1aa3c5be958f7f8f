// Stand-in for the ad SDK (not served here): a loaded interstitial, shown as a plain dialog.
package com.fighter.loader.listener;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class InteractionExpressAdCallBack {
    private final InteractionExpressAdListener listener;
    private Dialog dialog;

    public InteractionExpressAdCallBack(InteractionExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        listener.onRenderSuccess(this);
    }

    /** The user closes it with back or a touch outside; destroy() takes it away unreported. */
    public void showInteractionExpressAd(Activity activity) {
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.rgb(255, 193, 7));
        dialog = new Dialog(activity);
        dialog.setContentView(ad);
        dialog.setOnCancelListener(d -> listener.onAdClosed(this));
        dialog.show();
        listener.onAdShow(this);
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
