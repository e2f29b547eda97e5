// Stands in for the TopOn ad SDK: an interstitial for a placement; load() makes the placement ready (an empty
// placement id gets no fill); show() lays the placeholder over the activity, reports show and video start, and after
// its countdown video end and close; a tap on the placeholder reports a click.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

public class ATInterstitial {
    private final Context context;
    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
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
                    if (listener != null) listener.onInterstitialAdLoadFail(StandInAd.noFill());
                    return;
                }
                StandInAd.setReady(placementId, true);
                if (listener != null) listener.onInterstitialAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        if (!isAdReady()) {
            StandInAd.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onInterstitialAdVideoError(new AdError("4002", "ad not ready"));
                }
            });
            return;
        }
        StandInAd.setReady(placementId, false);
        final ATAdInfo info = new ATAdInfo(placementId);
        final View view = StandInAd.placeholder(activity, placementId, 0, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onInterstitialAdClicked(info);
            }
        });
        StandInAd.overlay(activity, view);
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterstitialAdShow(info);
                if (listener != null) listener.onInterstitialAdVideoStart(info);
            }
        });
        // The placeholder takes itself down and reports video end and close after a fixed
        // five-second countdown, whereas a real TopOn interstitial stays up until the user closes
        // it.
        StandInAd.postDelayed(new Runnable() {
            @Override
            public void run() {
                StandInAd.remove(view);
                if (listener != null) listener.onInterstitialAdVideoEnd(info);
                if (listener != null) listener.onInterstitialAdClose(info);
            }
        }, StandInAd.COUNTDOWN_MS);
    }
}
