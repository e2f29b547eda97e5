package com.xw.dddt.utils

import android.app.Activity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.xw.dddt.R
import com.xw.dddt.info.UserInfo
import com.xw.dddt.utils.dialog.ProgressDialog
import com.oblalio.base.utils.AndroidUtil
import com.oblalio.base.utils.toast.ShowToast
import com.oblalio.base.utils.toast.ToastType

object ShareHelper {
    fun share(mActivity: Activity, shareType: SHARE_MEDIA, umShareListener: UMShareListener) {
        // QQ shares need the QQ app, every other platform needs WeChat
        if (shareType === SHARE_MEDIA.QQ) {
            if (!AndroidUtil.isInstall(mActivity, "com.tencent.mobileqq")) {
                ProgressDialog.dismiss()
                ShowToast.getInstance(mActivity).customizeShow("请先安装QQ", R.drawable.toast_msg_error_bg, ToastType.CENTER)
                return
            }
        } else {
            if (!AndroidUtil.isInstall(mActivity, "com.tencent.mm")) {
                ProgressDialog.dismiss()
                ShowToast.getInstance(mActivity).customizeShow("请先安装微信", R.drawable.toast_msg_error_bg, ToastType.CENTER)
                return
            }
        }
        val thumb = UMImage(mActivity, "https://api.share.example/share_dt/" + UserInfo.accessToken)
        thumb.compressStyle = UMImage.CompressStyle.SCALE
        ShareAction(mActivity).setPlatform(shareType).withMedia(thumb).setCallback(umShareListener).share()
    }
}
