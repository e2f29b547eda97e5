/*
 * Builds the hongbao dialog and shows it when allowed. It logs an analytics event with the user
 * id, inflates dialog_new_user and stores the new Dialog in jsInterface.hongBaoDialog. It then
 * fills the title and wires the claim row and the close icon to HongbaoVideoClickListener and
 * HongbaoCloseListener. Both listeners dismiss the dialog and reset hongBaoDialogIsShow and
 * hongBaoDialog, so this class shares that state on jsInterface with them.
 */
package com.xw.dddt.weight.web.js

import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.umeng.analytics.MobclickAgent
import com.xw.dddt.R
import com.xw.dddt.info.UserInfo

internal class HongbaoRunnable(
    val jsInterface: H5JsInterface,
    val hongbaoMoney: String,
    val positionId: Int,
    val extra: String,
    val callback: String
) : Runnable {

    override fun run() {
        val context = jsInterface.mWebView!!.context
        val map = HashMap<String, Any>()
        map["userid"] = UserInfo.getUserId()
        MobclickAgent.onEventObject(context, "hongbaoBtn", map)
        val mView = LayoutInflater.from(context).inflate(R.layout.dialog_new_user, null)
        mView.setBackgroundResource(R.color.color_transparent)
        jsInterface.hongBaoDialog = Dialog(context)
        // A local copy is needed because a var property on another object cannot be smart-cast
        // after the null check.
        val hongbaoDialog = jsInterface.hongBaoDialog
        if (hongbaoDialog != null) {
            hongbaoDialog.setContentView(mView)

            val msg = "恭喜！获得红包${hongbaoMoney}元"
            val msgSpan = SpannableStringBuilder(msg)
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_sign_title))
            // The span starts at index 7, just after the seven-character prefix 恭喜！获得红包, so only
            // the amount and 元 are coloured; for money "0.3", "0.3元" gets the colour.
            msgSpan.setSpan(colorSpan, 7, msg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            hongbaoDialog.findViewById<TextView>(R.id.title)!!.text = msgSpan

            val butExchange = hongbaoDialog.findViewById<Button>(R.id.but_exchange)
            // The exchange button is hidden, which leaves the video row as the only claim action.
            butExchange!!.visibility = View.GONE

            val videoAdd = hongbaoDialog.findViewById<LinearLayout>(R.id.video)
            videoAdd!!.visibility = View.VISIBLE
            hongbaoDialog.findViewById<TextView>(R.id.video_msg)!!.text = "领取红包"

            videoAdd.setOnClickListener(HongbaoVideoClickListener(this, hongbaoDialog, mView, context))

            hongbaoDialog.findViewById<ImageView>(R.id.dialog_close)!!.setOnClickListener(HongbaoCloseListener(this, hongbaoDialog, mView, context))
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            val win = hongbaoDialog.window
            win?.setBackgroundDrawableResource(android.R.color.transparent)
            // Neither an outside tap nor back cancels the dialog, so it closes only through the
            // two listeners, which also reset the shared state.
            hongbaoDialog.setCanceledOnTouchOutside(false)
            hongbaoDialog.setCancelable(false)
            // While interactionDialogShow is true, the dialog is built and stored but not shown,
            // and hongBaoDialogIsShow keeps its value.
            if (!jsInterface.interactionDialogShow) {
                hongbaoDialog.show()
                jsInterface.hongBaoDialogIsShow = true
            }
        }
    }
}
