// Stands in for the CSJ (Pangle) ad SDK: an express (template) ad whose view is the placeholder; render() reports
// render success, then the show; a tap on the placeholder reports a click.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final View view;
    private ExpressAdInteractionListener listener;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        int width = slot.expressWidth > 0 ? StandInAd.dp(context, slot.expressWidth) : 0;
        int height = slot.expressHeight > 0 ? StandInAd.dp(context, slot.expressHeight) : 0;
        view = StandInAd.placeholder(context, slot.codeId, width, height);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(v, getInteractionType());
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Both setters ignore their arguments here, unlike the real SDK, which shows a dislike dialog
     * and reports download progress.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Always 2 here, while the real SDK returns each ad's own type, such as
     * TTAdConstant.INTERACTION_TYPE_DOWNLOAD.
     */
    public int getInteractionType() {
        return 2;
    }

    public void render() {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) return;
                StandInAd.remove(view);
                listener.onRenderSuccess(view, view.getLayoutParams().width, view.getLayoutParams().height);
                listener.onAdShow(view, getInteractionType());
            }
        });
    }

    public void destroy() {
        destroyed = true;
        StandInAd.remove(view);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
