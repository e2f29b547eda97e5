package com.xw.dddt.weight.web.js

import com.xw.dddt.utils.dialog.DialogUtil

class CoinWinListener internal constructor(private val runnable: CoinWinRunnable) : DialogUtil.DialogListener {
    override fun onSuccess() {
        // Answers the page's own coinWin callback, with code 256.
        runnable.jsInterface.resultCallBack(runnable.json.callback, 256)
    }

    /**
     * Errors send nothing back to the page.
     */
    override fun onError() {

    }
}
