/*
 * Follows a share started by ShareWinRunnable, and every event closes the progress dialog.
 * Finishing events answer the interface's own callback with state 1 on result, or 0 on cancel or
 * error.
 */
package com.xw.dddt.weight.web.js

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xw.dddt.utils.dialog.ProgressDialog

class ShareWinListener(private val runnable: ShareWinRunnable):UMShareListener{
    override fun onCancel(platform: SHARE_MEDIA?) {
        ProgressDialog.dismiss()
        runnable.jsInterface.onCallback(runnable.jsInterface.callback, runnable.jsInterface.makeCallbackParams(0, ""))
    }

    override fun onResult(platform: SHARE_MEDIA?) {
        ProgressDialog.dismiss()
        runnable.jsInterface.onCallback(runnable.jsInterface.callback, runnable.jsInterface.makeCallbackParams(1, ""))
    }

    override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
        ProgressDialog.dismiss()
        runnable.jsInterface.onCallback(runnable.jsInterface.callback, runnable.jsInterface.makeCallbackParams(0, ""))
    }

    /**
     * Start only closes the progress dialog and sends nothing to the page.
     */
    override fun onStart(platform: SHARE_MEDIA?) {
        ProgressDialog.dismiss()
    }

}
