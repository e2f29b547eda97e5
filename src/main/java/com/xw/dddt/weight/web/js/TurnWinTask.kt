package com.xw.dddt.weight.web.js

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder

import com.xw.dddt.utils.dialog.GoldDialog

/**
 * 大转盘: the coin window of the wheel (GoldDialog in turn mode, bottom ad at bottomId); on close the
 * page gets the refreshed user like a closed sign-in coin window.
 */
internal class TurnWinTask(val jsInterface: H5JsInterface,
                           val taskCoin: String,
                           val bottomId: Int,
                           val callback: String,
                           val context: Context,
                           val title: SpannableStringBuilder) : Runnable, GoldDialog.DialogCallBack {
    override fun run() {
        GoldDialog(context as Activity, taskCoin, 0, 0, 0, "", "", title, "", this,
                bottomId, 0, 0, isTurn = true).show()
    }

    override fun onCallBack(number: Int) {
        jsInterface.resultCallBack(callback, 256)
    }
}
