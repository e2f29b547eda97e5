/*
 * Relays the failure dialog's three button events to the stored callback through
 * jsInterface.onCallback, each with its own fixed code string.
 */
package com.xw.dddt.weight.web.js

import com.xw.dddt.utils.dialog.PlayDialog

class AskErrWinCallBack internal constructor(private val runnable: AskErrWinRunnable) : PlayDialog.CallBack {
    override fun videoClick() {
        runnable.jsInterface.onCallback(runnable.callback, "5")
    }

    override fun comeBack() {
        runnable.jsInterface.onCallback(runnable.callback, "3")
    }

    override fun closeClick() {
        runnable.jsInterface.onCallback(runnable.callback, "4")
    }
}
