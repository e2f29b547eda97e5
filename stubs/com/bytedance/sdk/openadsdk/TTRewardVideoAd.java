// Stands in for the CSJ (Pangle) ad SDK: a reward video shown as the placeholder over the activity; it reports show,
// completion, the reward (the slot's amount) and close; a tap on the placeholder reports a bar click.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, no video plays and no server check is made: show, completion, a reward
     * verified as true with the slot's amount, and close are all posted at once.
     */
    public void showRewardVideoAd(Activity activity) {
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
                if (listener != null) listener.onRewardVerify(true, slot.rewardAmount, "");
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

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
