/*
 * When run, shows a WaitDialog for the given ad position and video ad id; the nullable context
 * must be an Activity or the cast throws.
 */
package com.xw.dddt.weight.web.js

import android.app.Activity
import android.content.Context

import com.xw.dddt.utils.dialog.WaitDialog

/**
 * 领取金币弹窗
 */
internal class JbIncomeWinRunnable(private val mContext: Context?,
                                   private val positionId: Int,
                                   private val videoADId:Int) : Runnable {
    override fun run() {
        val dialog = WaitDialog(mContext as Activity, positionId, videoADId)
        dialog.show()
    }
}
