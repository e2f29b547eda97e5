package com.xw.dddt.weight.web.js

import com.xw.dddt.utils.dialog.DialogUtil

class CoinWinListener internal constructor(private val runnable: CoinWinRunnable) : DialogUtil.DialogListener {
    override fun onSuccess() {
        // Uses the interface's own callback field, not the bean's, with code 256.
        runnable.jsInterface.resultCallBack(runnable.jsInterface.callback, 256)
    }

    /**
     * Errors send nothing back to the page.
     */
    override fun onError() {

    }
}
