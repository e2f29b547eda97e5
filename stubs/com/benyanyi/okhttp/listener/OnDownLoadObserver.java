// Stand-in for OnDownLoadObserver (com.benyanyi.okhttp): progress and end of a file download, on the
// main thread. Subclasses override what they need.
package com.benyanyi.okhttp.listener;

import android.util.Log;

import com.benyanyi.okhttp.download.DownloadInfo;

public class OnDownLoadObserver {
    public void onNext(DownloadInfo downloadInfo) {
    }

    public void onError(Throwable e) {
        Log.e("OnDownLoadObserver", "download failed", e);
    }

    public void onComplete() {
    }
}
