/*
 * Handles QQ share result callbacks: each one logs through Jlog, dismisses ProgressDialog and may
 * show a centered toast. Cancel and error always toast; completion toasts only when the response's
 * string form equals {"ret":0}. The class is abstract, so callers subclass it, passing the context
 * used for toasts.
 */
package com.xw.dddt.wxapi

import android.content.Context

import com.benyanyi.loglib.Jlog
import com.umeng.qq.tencent.IUiListener
import com.umeng.qq.tencent.UiError
import com.xw.dddt.utils.dialog.ProgressDialog
import com.oblalio.base.utils.toast.ShowToast
import com.oblalio.base.utils.toast.ToastType

abstract class QQShareListener(val context: Context) : IUiListener{
    override fun onComplete(response: Any?) {
        Jlog.v("QQ分享",response)
        ProgressDialog.dismiss()
        if (response != null && response.toString() == "{\"ret\":0}") {
            ShowToast.getInstance(context).customizeShow("分享成功", ToastType.CENTER)
        }
    }

    override fun onCancel() {
        ProgressDialog.dismiss()
        ShowToast.getInstance(context).customizeShow("分享取消", ToastType.CENTER)
        Jlog.v("QQ分享","onCancel")
    }

    override fun onError(error: UiError?) {
        Jlog.v("QQ分享",error)
        ProgressDialog.dismiss()
        ShowToast.getInstance(context).customizeShow("分享失败", ToastType.CENTER)
    }

}
