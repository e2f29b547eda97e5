// Stands in for the Tencent X5 browser SDK (TBS): the X5 WebView, here the system WebView renders.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // The X5 view is a plain view group: its own background takes the color as well as the page's, so
    // callers can fade it through getBackground() (DialogUtil's web dialog does).
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        setBackground(new ColorDrawable(color));
    }
}
