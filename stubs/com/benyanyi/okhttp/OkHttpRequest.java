// Stand-in for the request stage of com.benyanyi.okhttp: sends the request on OkHttp's threads and
// hands the reply, parsed with Gson into the asked class, to the listener on the main thread.
package com.benyanyi.okhttp;

import android.os.Handler;

import com.benyanyi.okhttp.listener.OnOkHttpListener;
import com.benyanyi.okhttp.util.OkHttpLog;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpRequest {
    private final Request mRequest;
    private final Throwable mError;

    OkHttpRequest(Request request, Throwable error) {
        mRequest = request;
        mError = error;
    }

    public <T> void async(final Class<T> tClass, final OnOkHttpListener<? super T> listener) {
        final Handler main = OkHttpUtil.mainHandler();
        if (mRequest == null) {
            failure(main, listener, mError);
            return;
        }
        OkHttpUtil.client().newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(main, listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final T result;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    String text = body.string();
                    OkHttpLog.d(mRequest.url() + " -> " + text);
                    result = parse(text, tClass);
                } catch (IOException | RuntimeException e) {
                    failure(main, listener, e);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(result);
                        listener.onCompleted();
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String text, Class<T> tClass) {
        if (tClass == String.class) {
            return (T) text;
        }
        return new Gson().fromJson(text, tClass);
    }

    private static void failure(Handler main, final OnOkHttpListener<?> listener, final Throwable e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(e);
                listener.onCompleted();
            }
        });
    }
}
