// Stand-in for OnOkHttpListener (com.benyanyi.okhttp): the answer to one request, on the main thread.
package com.benyanyi.okhttp.listener;

public interface OnOkHttpListener<T> {
    void onSuccess(T t);

    void onFailure(Throwable t);

    /** Called last, after onSuccess or onFailure. */
    void onCompleted();
}
