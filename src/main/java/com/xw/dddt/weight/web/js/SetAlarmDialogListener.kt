/*
 * When the sign dialog reports its outcome, it answers the callback found in the runnable's data
 * with state 1 on success or 0 on error, each with an empty message.
 */
package com.xw.dddt.weight.web.js

import com.xw.dddt.utils.dialog.DialogUtil

class SetAlarmDialogListener(private val runnable: SetAlarmRunnable) :
    DialogUtil.DialogListener {
    override fun onSuccess() {
        runnable.jsInterface.onCallback(runnable.jsInterface.getCallback(runnable.data),
            runnable.jsInterface.makeCallbackParams(1, ""))
    }

    override fun onError() {
        runnable.jsInterface.onCallback(runnable.jsInterface.getCallback(runnable.data),
            runnable.jsInterface.makeCallbackParams(0, ""))
    }
}
