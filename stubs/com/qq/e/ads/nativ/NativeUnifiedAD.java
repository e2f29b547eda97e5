// Stands in for the GDT ad SDK: loads self-rendered native ad data made from the position id; an empty position id
// gets no fill.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.StandInAd;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final Context context;
    private final String posId;
    private final NativeADUnifiedListener listener;
    private int videoPlayPolicy;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) {
        this.videoPlayPolicy = policy;
    }

    public void loadData(final int count) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (StandInAd.isEmpty(posId)) {
                    listener.onNoAD(StandInAd.noFill());
                    return;
                }
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    ads.add(new NativeUnifiedADData(posId));
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
