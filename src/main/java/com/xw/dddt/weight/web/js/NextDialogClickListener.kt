/*
 * On a click it sends "5" to the page, then requests a reward ad for videoAdId with a reward
 * amount of 0. NextDialogAdCallBack receives this listener so it can reach the dialog, the
 * interface and the callback name.
 */
package com.xw.dddt.weight.web.js

import android.app.Dialog
import android.view.View
import com.xw.dddt.ad.AdManager

class NextDialogClickListener(val jsInterface: H5JsInterface, val callback: String, val
videoAdId: Int, val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        jsInterface.onCallback(callback, "5")
        AdManager.instance
            .setContext(jsInterface.mWebView!!.context)
            .setPositionID(videoAdId)
            .setRewardAmount(0)
            .adCallBack(NextDialogAdCallBack(this))
            .show()
    }
}
