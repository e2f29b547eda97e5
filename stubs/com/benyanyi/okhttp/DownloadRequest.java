// Stand-in for the download stage of com.benyanyi.okhttp: fetches the url into the app's download
// folder, reporting progress, the end or the error to the observer on the main thread.
package com.benyanyi.okhttp;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.benyanyi.okhttp.download.DownloadInfo;
import com.benyanyi.okhttp.listener.OnDownLoadObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest {
    private final Context mContext;
    private final String mUrl;

    DownloadRequest(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    public void start(final OnDownLoadObserver observer) {
        final Handler main = OkHttpUtil.mainHandler();
        final HttpUrl url = mUrl == null ? null : HttpUrl.parse(mUrl);
        if (url == null || mContext == null) {
            error(main, observer, new IllegalArgumentException("cannot download " + mUrl));
            return;
        }
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = mContext.getCacheDir();
        }
        List<String> segments = url.pathSegments();
        String name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        final File file = new File(dir, name.isEmpty() ? "download" : name);
        OkHttpUtil.client().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(main, observer, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    file.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            int percent = total > 0 ? (int) (done * 100 / total) : -1;
                            if (total > 0 && percent != lastPercent) {
                                lastPercent = percent;
                                next(main, observer, file, done, total);
                            }
                        }
                    }
                    if (total <= 0) {
                        next(main, observer, file, done, done);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onComplete();
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    error(main, observer, e);
                }
            }
        });
    }

    private void next(Handler main, final OnDownLoadObserver observer, File file, long progress, long total) {
        final DownloadInfo info = new DownloadInfo(mUrl);
        info.setFile(file);
        info.setProgress(progress);
        info.setTotal(total);
        main.post(new Runnable() {
            @Override
            public void run() {
                observer.onNext(info);
            }
        });
    }

    private static void error(Handler main, final OnDownLoadObserver observer, final Throwable e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                observer.onError(e);
            }
        });
    }
}
