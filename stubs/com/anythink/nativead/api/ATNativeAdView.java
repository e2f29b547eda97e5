// Stands in for the TopOn ad SDK: the view a native ad is rendered into (a plain FrameLayout here).
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
