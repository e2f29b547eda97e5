// Stands in for the GDT ad SDK: a banner view; loadAD puts the placeholder in it and reports receipt and exposure (an
// empty position id gets no fill); a tap on the placeholder reports a click.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.StandInAd;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (StandInAd.isEmpty(posId)) {
                    listener.onNoAD(StandInAd.noFill());
                    return;
                }
                removeAllViews();
                View block = StandInAd.placeholder(getContext(), posId, 0, 0);
                block.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                addView(block);
                listener.onADReceive();
                listener.onADExposure();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
