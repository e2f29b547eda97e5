// Stands in for the Tencent X5 browser SDK (TBS): its DownloadListener, the system WebView's listener
// under the X5 name (onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength)).
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
