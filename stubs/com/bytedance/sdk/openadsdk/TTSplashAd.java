// Stands in for the CSJ (Pangle) ad SDK: a splash ad whose view is the placeholder; once loaded it reports the show,
// and the time-over when its countdown ends; a tap on the placeholder reports a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context, AdSlot slot) {
        view = StandInAd.placeholder(context, slot.codeId, 0, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(v, 2);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    void start() {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdShow(view, 2);
            }
        });
        StandInAd.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdTimeOver();
            }
        }, StandInAd.COUNTDOWN_MS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
