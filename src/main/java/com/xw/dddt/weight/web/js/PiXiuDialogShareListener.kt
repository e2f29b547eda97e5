/*
 * On a click that is not a fast repeat, it closes the dialog and opens WebActivity at the user
 * share page from AppContext.guideBean. The page's url and full flag are passed in a Bundle.
 */
package com.xw.dddt.weight.web.js

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.xw.dddt.application.AppContext
import com.xw.dddt.config.Code
import com.xw.dddt.ui.web.activity.WebActivity
import com.oblalio.base.utils.OnClickTime

class PiXiuDialogShareListener(
    private val dialog: Dialog,
    private val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!OnClickTime.isFastDoubleClick()){
            dialog.dismiss()
            // Without a guideBean the dialog still closes, but nothing is opened.
            if (AppContext.guideBean==null){
                return
            }
            val bundle=Bundle()
            bundle.putString(Code.BundleKey.WEB_URL, AppContext.guideBean!!.ui.user_share.url)
            bundle.putBoolean(Code.BundleKey.WEB_FULL, AppContext.guideBean!!.ui.user_share.full)
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
