/*
 * When run, hides the main activity's hongbao button for type "hongbao"; any other type, or null,
 * does nothing.
 */
package com.xw.dddt.weight.web.js

import com.xw.dddt.ui.main.activity.MainActivity

/**
 * 关闭按钮
 */
internal class CloseBtnWinRunnable(val type: String?) : Runnable {
    override fun run() {
        when (type) {
            "hongbao" -> {
                MainActivity.closeHongBaoBtn()
            }
        }
    }

}
