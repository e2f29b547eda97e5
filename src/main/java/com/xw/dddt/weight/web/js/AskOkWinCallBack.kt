/*
 * Relays the success dialog's button events to the stored callback, each as a fixed code string.
 */
package com.xw.dddt.weight.web.js

import com.xw.dddt.utils.dialog.PlayDialog

class AskOkWinCallBack internal constructor(private val runnable: AskOkWinRunnable) : PlayDialog.CallBack {
    override fun videoClick() {
        runnable.jsInterface.onCallback(runnable.callback, "5")
    }

    override fun comeBack() {
        runnable.jsInterface.onCallback(runnable.callback, "3")
        // After reporting code 3, comeBack also calls receive with the runnable's task fields,
        // passing false as the last argument.
        runnable.jsInterface.receive(runnable.taskId, runnable.size, runnable.status, runnable.parentId, runnable.logId, runnable.double, false)
    }

    override fun closeClick() {
        runnable.jsInterface.onCallback(runnable.callback, "2")
    }
}
