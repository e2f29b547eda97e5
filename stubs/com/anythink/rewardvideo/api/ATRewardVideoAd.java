// Stands in for the TopOn ad SDK: a reward video for a placement; load() makes the placement ready (an empty
// placement id gets no fill); show() lays the placeholder over the activity and reports start, end, reward and close;
// a tap on the placeholder reports a click.
package com.anythink.rewardvideo.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

public class ATRewardVideoAd {
    private final Context context;
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return StandInAd.isReady(placementId);
    }

    public void load() {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (StandInAd.isEmpty(placementId)) {
                    if (listener != null) listener.onRewardedVideoAdFailed(StandInAd.noFill());
                    return;
                }
                StandInAd.setReady(placementId, true);
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show() {
        show(context, null);
    }

    public void show(Context activity, String scenario) {
        final ATAdInfo info = new ATAdInfo(placementId);
        if (!isAdReady()) {
            StandInAd.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRewardedVideoAdPlayFailed(new AdError("4002", "ad not ready"), info);
                }
            });
            return;
        }
        StandInAd.setReady(placementId, false);
        final View view = StandInAd.placeholder(activity, placementId, 0, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRewardedVideoAdPlayClicked(info);
            }
        });
        StandInAd.overlay(activity, view);
        // Start, end, reward and close are posted back to back with no playback between them, so
        // the placeholder vanishes almost at once, whereas a real TopOn reward video plays first
        // and closes when the user closes it.
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRewardedVideoAdPlayStart(info);
            }
        });
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRewardedVideoAdPlayEnd(info);
            }
        });
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onReward(info);
            }
        });
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                StandInAd.remove(view);
                if (listener != null) listener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
