/*
 * Shows the main screen's hongbao button when the page asks for type "hongbao"; other types, and
 * null, do nothing.
 */
package com.xw.dddt.weight.web.js

import com.xw.dddt.ui.main.activity.MainActivity

/**
 * 显示按钮
 */
internal class ShowBtnTask(val type: String?) : Runnable {
    override fun run() {
        when (type) {
            "hongbao" -> {
                MainActivity.showHongBaoBtn()
            }
        }
    }

}
