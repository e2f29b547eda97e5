/*
 * Shares an image to a chosen platform through the Umeng share SDK, after checking that the needed
 * app is installed. If the app is missing, it closes the progress dialog, shows an error toast and
 * returns without calling the listener. Otherwise the image comes from a URL carrying the user's
 * access token.
 */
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
    fun share(activity: Activity, shareType: SHARE_MEDIA, umShareListener: UMShareListener) {
        // QQ shares need the QQ app, every other platform needs WeChat
        if (shareType === SHARE_MEDIA.QQ) {
            if (!AndroidUtil.isInstall(activity, "com.tencent.mobileqq")) {
                ProgressDialog.dismiss()
                ShowToast.getInstance(activity).customizeShow("请先安装QQ", R.drawable.toast_msg_error_bg, ToastType.CENTER)
                return
            }
        } else {
            if (!AndroidUtil.isInstall(activity, "com.tencent.mm")) {
                ProgressDialog.dismiss()
                ShowToast.getInstance(activity).customizeShow("请先安装微信", R.drawable.toast_msg_error_bg, ToastType.CENTER)
                return
            }
        }
        val image = UMImage(activity, "https://api.share.example/share_dt/" + UserInfo.accessToken)
        // The image is scaled down rather than quality-reduced when the SDK compresses it.
        image.compressStyle = UMImage.CompressStyle.SCALE
        // The share outcome reaches the caller only through umShareListener.
        ShareAction(activity).setPlatform(shareType).withMedia(image).setCallback(umShareListener).share()
    }
}
