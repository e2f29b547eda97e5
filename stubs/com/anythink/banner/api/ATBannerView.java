// Stands in for the TopOn ad SDK: a banner view; loadAd puts the placeholder in it and reports load and show (an
// empty placement id gets no fill); a tap on the placeholder reports a click.
package com.anythink.banner.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAd;

public class ATBannerView extends FrameLayout {
    private String unitId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (StandInAd.isEmpty(unitId)) {
                    if (listener != null) listener.onBannerFailed(StandInAd.noFill());
                    return;
                }
                final ATAdInfo info = new ATAdInfo(unitId);
                View block = StandInAd.placeholder(getContext(), unitId, 0, 0);
                block.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onBannerClicked(info);
                    }
                });
                removeAllViews();
                addView(block);
                if (listener != null) listener.onBannerLoaded();
                if (listener != null) listener.onBannerShow(info);
            }
        });
    }
}
