// Stands in for the GDT ad SDK: a splash shown as the placeholder in the container; it reports load, present and
// exposure, a tick each second of its countdown, then the dismissal; the skip view dismisses it early; a tap on the
// placeholder reports a click. An empty position id gets no fill.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.StandInAd;

public class SplashAD {
    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Activity activity, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (StandInAd.isEmpty(posId)) {
                    listener.onNoAD(StandInAd.noFill());
                    return;
                }
                final View view = StandInAd.placeholder(activity, posId, 0, 0);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                if (skipView != null) {
                    skipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss(view);
                        }
                    });
                }
                container.addView(view);
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
                listener.onADPresent();
                listener.onADExposure();
                for (long left = StandInAd.COUNTDOWN_MS; left > 0; left -= 1000) {
                    final long millisLeft = left;
                    StandInAd.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!dismissed) listener.onADTick(millisLeft);
                        }
                    }, StandInAd.COUNTDOWN_MS - left);
                }
                StandInAd.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(view);
                    }
                }, StandInAd.COUNTDOWN_MS);
            }
        });
    }

    private void dismiss(View view) {
        if (dismissed) return;
        dismissed = true;
        StandInAd.remove(view);
        listener.onADDismissed();
    }
}
