/*
 * When run, builds a PlayDialog from the web view's context, the stored ad positions, answer and
 * explanation, and shows it. AskErrWinCallBack then reads jsInterface and callback back from this
 * object to answer the page.
 */
package com.xw.dddt.weight.web.js

import android.app.Activity

import com.xw.dddt.utils.dialog.PlayDialog

/**
 * 问答结果失败弹窗
 */
internal class AskErrWinRunnable(val jsInterface: H5JsInterface,
                                 val extra: Int,
                                 val positionId1: Int,
                                 val positionIdDou: Int,
                                 val positionId2: Int,
                                 val answer: String,
                                 val explanation: String,
                                 val callback: String) : Runnable {
    override fun run() {
        // The two zeros fill the size and multiplier slots that AskOkWinRunnable fills. A null web
        // view gives null, which the non-null Activity cast rejects with an exception.
        val dialog = PlayDialog(jsInterface.mWebView?.getContext() as Activity, 0, 0, extra.toString(),
                positionId1, positionIdDou, positionId2, answer, explanation, AskErrWinCallBack(this))
        dialog.show()
    }
}
