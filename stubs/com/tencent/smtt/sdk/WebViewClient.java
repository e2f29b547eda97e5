// Stands in for the Tencent X5 browser SDK (TBS): its WebViewClient, fed by the system WebView's client
// calls and handing the X5 WebView to the app's overrides.
package com.tencent.smtt.sdk;

public class WebViewClient extends android.webkit.WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return shouldOverrideUrlLoading((WebView) view, url);
    }
}
