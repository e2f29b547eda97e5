// Stands in for the CSJ (Pangle) ad SDK: a full-screen video shown as the placeholder over the activity; it reports
// show, completion and close; a tap on the placeholder reports a bar click.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public class TTFullScreenVideoAd {
    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No video plays here: show, completion and close are posted back to back, so the placeholder
     * goes away at once, unlike the real SDK, where the user closes it.
     */
    public void showFullScreenVideoAd(Activity activity) {
        final View view = StandInAd.placeholder(activity, slot.codeId, 0, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdVideoBarClick();
            }
        });
        StandInAd.overlay(activity, view);
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdShow();
            }
        });
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onVideoComplete();
            }
        });
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                StandInAd.remove(view);
                if (listener != null) listener.onAdClose();
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
