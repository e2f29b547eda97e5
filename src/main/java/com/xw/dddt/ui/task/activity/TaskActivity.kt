/*
 * Shows a remote task page in a BaseWebView, with a progress dialog that stays up until the page
 * finishes loading. A connectivity receiver shows a blocking no-network dialog when the network
 * drops, then dismisses it and reloads the page when the network returns. The first open on each
 * calendar day, tracked per user, may also show an ad dialog. A static weak reference lets other
 * code finish the activity, and onDestroy dismisses every dialog, unregisters the receiver and
 * destroys the web view.
 */
package com.xw.dddt.ui.task.activity

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.message.PushAgent
import com.xw.dddt.R
import com.xw.dddt.ad.AdManager
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.config.Code
import com.xw.dddt.handler.WeakHandler
import com.xw.dddt.info.AppInfo
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.main.activity.MainActivity
import com.xw.dddt.utils.dialog.ProgressDialog
import com.xw.dddt.weight.web.BaseWebView
import com.oblalio.base.utils.SharedUtil
import java.lang.ref.WeakReference

class TaskActivity : Activity() {
    private lateinit var netBroad : NetBroad
    private var netDialog: Dialog? = null
    /**
     * The path includes AppInfo.h5Version as read when the activity is constructed.
     */
    private var url = "https://cdn.tasks-host.example/dt/${AppInfo.h5Version}/task.html"
    companion object {
        /**
         * Weak so that this static field does not keep a destroyed activity alive; each onCreate
         * overwrites it, so it points at the most recently created instance.
         */
        private var sActivityRef : WeakReference<TaskActivity>? = null

        /**
         * Does nothing if no instance was ever created or the last one has been collected.
         */
        fun finishActivity() {
            sActivityRef?.let {
                it.get()?.finish()
            }
        }
    }
    /**
     * Stays null unless today's dialog was opened.
     */
    var dialog: Dialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        sActivityRef = WeakReference(this)
        setContentView(R.layout.act_task)
        PushAgent.getInstance(this).onAppStart()

        // Dismissed when progress reaches 100, or in onDestroy if the page never finishes.
        ProgressDialog.show(this,"正在加载页面......")
        val webView = findViewById<BaseWebView>(R.id.web_view)
        webView.loadUrl(url)

        webView.webViewClient = object : WebViewClient(){
            // Returning true after loading the URL keeps every navigation inside this web view.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view!!.loadUrl(url)
                return true
            }
        }
        webView.webChromeClient = object : WebChromeClient(){
            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                // Only exactly 100 counts; intermediate progress leaves the dialog showing.
                if (newProgress == 100) {
                    ProgressDialog.dismiss()
                }
            }
        }

        // Overwrites the shared MainActivity.userId with "-1" every time this activity is created.
        MainActivity.userId = "-1"
        var intentFilter = IntentFilter()
        netBroad = NetBroad()
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(netBroad, intentFilter)

        initListener()


        // 每天弹窗口
        val today = System.currentTimeMillis() / 86400000
        // today counts whole days since the epoch in UTC; for example, 1,700,000,000,000 ms
        // divided by 86,400,000 gives 19675.
        val userName = UserInfo.getUserName()
        // The SharedUtil instance is keyed by user name, so each user has their own recorded day.
        val day = SharedUtil.getInstance(userName).getShaLong(Code.ShaKey.FIRST_START_TASK)
        // The first open on a new day records the day and shows the dialog; later opens that day,
        // or a stored day ahead of today after a clock change, show nothing.
        if (day < today) {
            SharedUtil.getInstance(userName).saveShaLong(Code.ShaKey.FIRST_START_TASK,today)
            openDialog()
        }





    }

    private fun openDialog() {
        val inflater = LayoutInflater.from(this@TaskActivity)
        val adView = inflater.inflate(R.layout.dialog_activity_change, null)
        adView.setBackgroundResource(R.color.color_transparent)
        dialog = Dialog(this@TaskActivity)
        dialog!!.setContentView(adView)
        val window = dialog!!.window
        window?.setBackgroundDrawableResource(R.color.color_transparent)
        // Neither the back key nor an outside touch closes it; only the close image or an ad error
        // does.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
        dialog?.findViewById<ImageView>(R.id.dialog_close)?.setOnClickListener {
            dialog?.dismiss()
        }
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        // Attributes must be written back to the window for the full-width setting to take effect.
        window?.attributes = attributes
        // The dialog is not shown here; the ad renders into ad_container, and the dialog appears
        // only if rendering succeeds.
        AdManager.getInstance()
                .setContext(this@TaskActivity)
                .setPositionID(6016)
                .setFrameLayout(dialog?.findViewById<FrameLayout>(R.id.ad_container))
                .adCallBack(object : AdBaseCallBack {
                    override fun onSuccess() {
                    }
                    override fun onRenderSuccess() {
                        dialog?.show()
                    }

                    override fun onError() {
                        dialog?.dismiss()
                    }

                    // Reward video ads and the handler are not used by this dialog.
                    override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {}

                    override fun getWeakHandler(handler: WeakHandler?) {
                    }
                })
                .show()
    }

    private fun initListener() {
        findViewById<ImageButton>(R.id.close).setOnClickListener { finish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val webView = findViewById<BaseWebView>(R.id.web_view)
        // Forwards results to the web view so the page can receive them.
        webView.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Dismissed before teardown so the dialogs do not outlive this window.
        ProgressDialog.dismiss()
        dialog?.dismiss()
        netDialog?.dismiss()
        super.onDestroy()
        // Dropping the reference after dismissal means a late ad callback finds nothing to show.
        dialog = null
        unregisterReceiver(netBroad)
        val webView = findViewById<BaseWebView>(R.id.web_view)
        // Destroyed last, after the receiver that could otherwise call reload on it has been
        // unregistered.
        webView.destroy()
    }

    /**
     * Inner so that it can reach netDialog and the activity's views.
     */
    inner class NetBroad : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = connectivityManager.activeNetworkInfo
            // A missing active network and an unavailable one are both treated as offline.
            if (null == info || !info.isAvailable) {
                // The null check keeps repeated offline broadcasts from stacking several dialogs.
                if (null == netDialog && context != null) {
                    netDialog = Dialog(context)
                    val view = LayoutInflater.from(context).inflate(R.layout.dialog_no_net, null)
                    netDialog!!.setContentView(view)

                    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val displayMetrics = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val dialogWindow = netDialog!!.window
                    dialogWindow?.setBackgroundDrawableResource(android.R.color.white)
                    netDialog!!.setCanceledOnTouchOutside(false)
                    // Not cancelable, so it stays until a connected broadcast arrives.
                    netDialog!!.setCancelable(false)
                    netDialog?.show()
                }
            } else {
                // A connected broadcast with no dialog open does nothing, so the page is reloaded
                // only on recovery from an outage.
                if (null != netDialog) {
                    netDialog?.dismiss()
                    // Cleared so that the next outage builds a fresh dialog.
                    netDialog = null
                    val webView = findViewById<BaseWebView>(R.id.web_view)
                    webView.reload()
                }
            }
        }
    }

}
