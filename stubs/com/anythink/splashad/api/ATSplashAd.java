// Stands in for the TopOn ad SDK: a splash, loaded and shown by its constructor as the placeholder in the container;
// it reports load and show, a tick each second of its countdown, then the dismissal; a tap on the placeholder reports
// a click. An empty placement id gets no fill.
package com.anythink.splashad.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAd;
import com.anythink.network.toutiao.TTATRequestInfo;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;

    public ATSplashAd(final Activity activity, final ViewGroup container, final String placementId,
                      TTATRequestInfo requestInfo, final ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (StandInAd.isEmpty(placementId)) {
                    listener.onNoAdError(StandInAd.noFill());
                    return;
                }
                final ATAdInfo info = new ATAdInfo(placementId);
                final View view = StandInAd.placeholder(activity, placementId, 0, 0);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick(info);
                    }
                });
                listener.onAdLoaded();
                container.addView(view);
                listener.onAdShow(info);
                for (long left = StandInAd.COUNTDOWN_MS; left > 0; left -= 1000) {
                    final long millisLeft = left;
                    StandInAd.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdTick(millisLeft);
                        }
                    }, StandInAd.COUNTDOWN_MS - left);
                }
                StandInAd.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StandInAd.remove(view);
                        listener.onAdDismiss(info);
                    }
                }, StandInAd.COUNTDOWN_MS);
            }
        });
    }
}
