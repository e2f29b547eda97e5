/*
 * Extends Handler but holds its IHandler receiver only weakly, so queued messages do not keep the
 * receiver reachable.
 */
package com.xw.dddt.handler

import android.os.Handler
import android.os.Looper
import android.os.Message

import java.lang.ref.WeakReference

class WeakHandler : Handler {
    private var mRef: WeakReference<IHandler>
    constructor(handler: IHandler) : super() {
        mRef = WeakReference<IHandler>(handler)
    }

    constructor(looper: Looper, handler: IHandler) : super(looper) {
        mRef = WeakReference<IHandler>(handler)
    }


    interface IHandler {
        fun handleMsg(msg: Message)
    }


    /**
     * After the receiver is collected, get returns null and the message is silently dropped.
     */
    override fun handleMessage(msg: Message) {
        val handler = mRef.get()
        handler?.handleMsg(msg)
    }
}
