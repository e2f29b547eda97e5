/*
 * Observes a stream of Long ticks and logs each one. On completion it shows the video play button
 * and the next button, then disposes the subscription saved in onSubscribe.
 */
package com.xw.dddt.weight.web.js

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.benyanyi.loglib.Jlog

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class NextDialogObserver(private val btnVideoPlay: ImageView,
                         private val btnNext: TextView) : Observer<Long> {
    var mDisposable: Disposable? = null

    override fun onNext(t: Long) {
        Jlog.v("定时器2", t)
    }

    override fun onComplete() {
        btnVideoPlay.visibility = View.VISIBLE
        btnNext.visibility = View.VISIBLE
        if (null != mDisposable) {
            if (!mDisposable!!.isDisposed) {
                mDisposable!!.dispose()
            }
        }
    }

    override fun onSubscribe(d: Disposable) {
        // The subscription is kept so onComplete can dispose it; the field is null until
        // onSubscribe runs.
        mDisposable = d
    }

    override fun onError(e: Throwable) {
        // An error is only logged, so the two buttons are left as they were.
        Jlog.e("定时器3", e.message)
    }
}
