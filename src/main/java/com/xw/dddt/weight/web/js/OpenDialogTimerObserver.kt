/*
 * Observes the delay timer from OpenDialogAdCallBack. On completion it marks the interaction
 * dialog as shown and shows that callback's dialog, while ticks and errors are only logged.
 */
package com.xw.dddt.weight.web.js

import com.benyanyi.loglib.Jlog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class OpenDialogTimerObserver(val openDialog: OpenDialogAdCallBack):Observer<Any> {
    var mDisposable:Disposable?=null
    override fun onComplete() {
        openDialog.jsInterface.interactionDialogShow=true
        openDialog.dialog.show()
    }

    override fun onSubscribe(d: Disposable) {
        mDisposable = d;
    }

    override fun onNext(t: Any) {
        // Timer values arrive as Any, so they are cast to Number and passed on as a Long for
        // logging.
        onNext((t as Number).toLong())
    }

    fun onNext(t: Long) {
        Jlog.v("定时器2",t)
    }

    override fun onError(e: Throwable) {
        Jlog.e("定时器3",e.message as Any)
    }

}
