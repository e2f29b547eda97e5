// Stand-in for OkHttpUtil (com.benyanyi.okhttp) over the real OkHttp: url(..) then postJson(map) (JSON
// body) or getText(map) (GET with the map as query), then async(..); or download().start(..).
package com.benyanyi.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.benyanyi.okhttp.util.OkHttpLog;
import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtil {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static OkHttpClient sClient;

    private final Context mContext;
    private String mUrl;

    private OkHttpUtil(Context context) {
        mContext = context;
    }

    /** A request builder; all of them share one OkHttp client. */
    public static OkHttpUtil getInstance(Context context) {
        return new OkHttpUtil(context);
    }

    static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public OkHttpUtil url(String url) {
        mUrl = url;
        return this;
    }

    public OkHttpRequest postJson(Map<?, ?> params) {
        String json = new Gson().toJson(params);
        OkHttpLog.d("POST " + mUrl + " " + json);
        try {
            return new OkHttpRequest(new Request.Builder().url(mUrl).post(RequestBody.create(json, JSON)).build(), null);
        } catch (RuntimeException e) {
            return new OkHttpRequest(null, e);
        }
    }

    public OkHttpRequest getText(Map<?, ?> params) {
        HttpUrl parsed = mUrl == null ? null : HttpUrl.parse(mUrl);
        if (parsed == null) {
            return new OkHttpRequest(null, new IllegalArgumentException("invalid url: " + mUrl));
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                builder.addQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        HttpUrl url = builder.build();
        OkHttpLog.d("GET " + url);
        return new OkHttpRequest(new Request.Builder().url(url).get().build(), null);
    }

    public DownloadRequest download() {
        return new DownloadRequest(mContext, mUrl);
    }
}
