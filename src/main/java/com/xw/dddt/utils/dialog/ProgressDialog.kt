/*
 * Shows one blocking progress dialog at a time through a single shared reference: show() replaces
 * any visible dialog with a new one built from R.layout.dialog_progress, and dismiss() closes it
 * and clears the reference. Because the user cannot cancel the dialog, dismiss() is the only way
 * the code here closes it.
 */
package com.xw.dddt.utils.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.benyanyi.loglib.Jlog
import com.xw.dddt.R
import com.oblalio.base.utils.DataUtil

object ProgressDialog {

    private var dialog: Dialog? = null

    //显示弹窗
    fun show(context: Context, msg: String = "") {
        if (dialog?.isShowing == true)
            dialog?.dismiss()
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.dialog_progress, null)!!// 得到加载view
        val tv = v.findViewById<TextView>(R.id.progress_msg)
        // An empty msg hides the text view, so only the progress layout is visible.
        if (DataUtil.isNotEmpty(msg)) {
            tv.text = msg
            tv.visibility = View.VISIBLE
            Jlog.v("弹窗提示显示")
        } else {
            tv.visibility = View.GONE
        }
        v.setBackgroundResource(android.R.color.transparent)
        dialog = Dialog(context)
        dialog?.setContentView(v)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        dialog?.show()
    }

    //关闭弹窗
    fun dismiss() {
        dialog?.dismiss()
        // Once the reference is cleared, another dismiss() does nothing until show() runs again.
        dialog = null

    }
}
