/*
 * When run, shows a PlayDialog built from the reward size, multiplier and ad positions, and
 * AskOkWinCallBack receives its button events.
 */
package com.xw.dddt.weight.web.js

import android.app.Activity

import com.xw.dddt.utils.dialog.PlayDialog

/**
 * 完成问答成功弹窗
 */
internal class AskOkWinRunnable(
    val jsInterface: H5JsInterface,
    val size: Int,
    val double: Int,
    val extra: Int,
    val positionId1: Int,
    val positionIdDou: Int,
    val positionId2: Int,
    val callback: String,
    val taskId: Int,
    val status: Int,
    val parentId: Int,
    val logId: Int
) : Runnable {
    override fun run() {
        // Answer and explanation are passed as null here; mWebView!! throws if the web view is
        // null.
        val dialog = PlayDialog(jsInterface.mWebView!!.context as Activity, size, double, extra.toString(),
                positionId1, positionIdDou, positionId2, null, null, AskOkWinCallBack(this))
        dialog.show()

    }
}
