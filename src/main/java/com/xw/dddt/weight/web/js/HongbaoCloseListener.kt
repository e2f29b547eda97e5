package com.xw.dddt.weight.web.js

import android.app.Dialog
import android.content.Context
import android.view.View

internal class HongbaoCloseListener(val runnable: HongbaoRunnable, val dialog: Dialog, val mView: View, val mContext: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Closing reports 2 to the page, the same code as a failed ad, then clears the shown flag.
        runnable.jsInterface.onCallback(runnable.callback, "2")
        runnable.jsInterface.hongBaoDialogIsShow = false
        dialog.dismiss()
        runnable.jsInterface.hongBaoDialog = null // a closed or claimed packet is not shown again
    }
}
