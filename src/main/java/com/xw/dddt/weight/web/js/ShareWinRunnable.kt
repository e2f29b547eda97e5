/*
 * Shows a progress dialog and shares to WeChat from the web view's Activity. ShareWinListener then
 * closes the dialog and reports back.
 */
package com.xw.dddt.weight.web.js

import android.app.Activity
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xw.dddt.utils.ShareHelper
import com.xw.dddt.utils.dialog.ProgressDialog

class ShareWinRunnable(val jsInterface: H5JsInterface) : Runnable{
    override fun run() {
        ProgressDialog.show(jsInterface.mWebView!!.context)
        ShareHelper.share(jsInterface.mWebView!!.context as Activity, SHARE_MEDIA.WEIXIN,
            ShareWinListener(this))
    }
}
