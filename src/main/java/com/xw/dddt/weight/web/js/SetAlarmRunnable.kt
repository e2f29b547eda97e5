/*
 * Shows a DialogType.SIGN dialog with the given title and message over the web view's Activity,
 * and SetAlarmDialogListener reports the outcome.
 */
package com.xw.dddt.weight.web.js

import android.app.Activity
import com.xw.dddt.config.DialogType
import com.xw.dddt.utils.dialog.DialogUtil

class SetAlarmRunnable(val jsInterface: H5JsInterface, val data: String,
                       private val title:String, private val msg:String):Runnable {
    override fun run() {
        DialogUtil.showDialog(jsInterface.mWebView!!.context as Activity, DialogType.SIGN,
            SetAlarmDialogListener(this),msg,title=title)
    }
}
