// Stands in for the GDT ad SDK: a native express ad view holding the placeholder; render() reports render success and
// exposure; a tap on the placeholder reports a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.StandInAd;

/**
 * Every view reports to the listener of its load. render and preloadVideo post their callbacks to
 * the main looper, and render skips them once destroy has run. The bound data always gives the
 * two-image two-text pattern.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private final AdData boundData = new AdData(AdPatternType.NATIVE_2IMAGE_2TEXT);
    private NativeExpressMediaListener mediaListener;
    private boolean destroyed;

    NativeExpressADView(Context context, String posId, int widthPx, int heightPx,
                        NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new LayoutParams(widthPx, heightPx));
        View block = StandInAd.placeholder(context, posId, 0, 0);
        block.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
            }
        });
        addView(block);
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        this.mediaListener = listener;
    }

    public void preloadVideo() {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (mediaListener != null) mediaListener.onVideoCached(NativeExpressADView.this);
            }
        });
    }

    public void render() {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                listener.onRenderSuccess(NativeExpressADView.this);
                listener.onADExposure(NativeExpressADView.this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
