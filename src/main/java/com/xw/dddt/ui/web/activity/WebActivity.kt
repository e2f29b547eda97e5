/*
 * Shows a web page in a swipe-back activity, taking the URL, an optional title and a full-screen
 * flag from the intent extras. A progress dialog stays up until the page reports 100 percent, or
 * until the activity stops or is destroyed. Web and bundled asset links stay inside the WebView,
 * and other schemes are handed to the system. Files the page starts downloading are fetched with
 * OkHttpUtil and passed to an APK install when they finish. A static weak reference lets other
 * code close the most recently initialized instance, and every resume calls a JavaScript function
 * on the page.
 */
package com.xw.dddt.ui.web.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.benyanyi.loglib.Jlog
import com.benyanyi.okhttp.OkHttpUtil
import com.benyanyi.okhttp.download.DownloadInfo
import com.benyanyi.okhttp.listener.OnDownLoadObserver
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.socialize.UMShareAPI
import com.xw.dddt.R
import com.xw.dddt.config.Code
import com.xw.dddt.databinding.WebModel
import com.xw.dddt.ui.web.presenter.WebPresenter
import com.xw.dddt.ui.web.view.IWebVIew
import com.xw.dddt.utils.dialog.ProgressDialog
import com.oblalio.base.activity.BaseSwipeActivity
import com.oblalio.base.utils.AndroidUtil
import java.lang.ref.WeakReference

/**
 * webView 展示网页
 */
class WebActivity: BaseSwipeActivity<WebModel, IWebVIew, WebPresenter>(), IWebVIew {


    companion object {
        /**
         * Held weakly so the static field does not keep a finished activity alive. Each init
         * overwrites it, so finishActivity closes only the latest instance and does nothing once
         * the reference is cleared.
         */
        private var sActivityRef: WeakReference<WebActivity>? = null
        fun finishActivity(){
            sActivityRef?.get()?.let {
                it.finish()
            }
        }
    }
    override fun createPresenter(): WebPresenter {
        return WebPresenter()
    }

    override fun setLayoutID(): Int {
        return R.layout.act_web
    }

    override fun refresh() {
        viewDataBinding.webView.reload()
    }

    override fun init(savedInstanceState: Bundle?) {
        sActivityRef = WeakReference(this)
        // Extras are required, and starting this activity without any makes the non-null assertion
        // throw.
        val bundle = intent.extras!!
        val isFull = bundle.getBoolean(Code.BundleKey.WEB_FULL,false)
        if(isFull){
            viewDataBinding.titleRelative.visibility = View.GONE
        }else{
            viewDataBinding.titleRelative.visibility = View.VISIBLE
        }

        // A null title here means the title the page reports in onReceivedTitle is shown instead.
        val url = bundle.getString(Code.BundleKey.WEB_URL)
        val webTitle = bundle.getString(Code.BundleKey.WEB_TITLE)
        Jlog.v("web页",url as Any)
        // The dialog is dismissed by onProgressChanged at 100, or by onStop or onDestroy if
        // loading never gets that far.
        ProgressDialog.show(mContext,"正在加载页面......")
        viewDataBinding.webView.loadUrl(url)

        viewDataBinding.close.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                hideKeyboard()
                finish()
            }
        })
        viewDataBinding.webView.webChromeClient = object: WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The placeholder background is set again every time the page reports a new title.
                viewDataBinding.webView.setBackgroundResource(R.drawable.placeholder)
                //优先使用传入的标题
                if(webTitle != null){
                    viewDataBinding.title.text = webTitle
                }else{
                    viewDataBinding.title.text = title
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if(newProgress == 100){
                    ProgressDialog.dismiss()
                }
            }
        }
        viewDataBinding.webView.webViewClient = object :WebViewClient(){
            // Web and asset links load in this same view and return false. Any other scheme, such
            // as tel:, goes to the system as an ACTION_VIEW intent and returns true, so the
            // WebView never tries to load it. A null url also returns true and loads nothing.
            override fun shouldOverrideUrlLoading(webview: WebView?, url: String?): Boolean {
                if(url !=null){
                    if (url.startsWith("http://") ||
                            url.startsWith("https://") ||
                            url.startsWith("file:///android_asset")) {
                        viewDataBinding.webView.loadUrl(url)
                        return false
                    } else {
                        // If no app can open the link, startActivity throws, and the exception is
                        // dropped.
                        try {
                            val imIntent = Intent()
                            imIntent.action = Intent.ACTION_VIEW
                            imIntent.data = Uri.parse(url)
                            startActivity(imIntent)
                        } catch (e: Exception) {}

                        return true
                    }
                }
                return true
            }
        }

        viewDataBinding.webView.setDownloadListener(object :DownloadListener{
            override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
                // Every download the page starts is fetched, whatever its mime type, and
                // onComplete treats the result as an APK.
                OkHttpUtil.getInstance(this@WebActivity).url(url)
                        .download()
                        .start(object :OnDownLoadObserver(){
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                Jlog.e(e.message ?: e.toString())
                            }

                            override fun onComplete() {
                                if (mDownloadInfo != null) {
                                    mDownloadInfo!!.downloadStatus = "download_over"
                                    // mDownloadInfo is only set by onNext, so a download that
                                    // never reported progress installs nothing. The status is set
                                    // before the install starts.
                                    AndroidUtil.installApk(this@WebActivity,mDownloadInfo!!.file,291)
                                }
                            }

                            // Stores each progress report before delegating, so onComplete can
                            // reach the downloaded file.
                            override fun onNext(downloadInfo: DownloadInfo) {
                                mDownloadInfo = downloadInfo
                                super.onNext(downloadInfo)
                            }
                        })
            }
        })
    }

    override fun onResume() {
        super.onResume()
        Jlog.v("重新打开")
        viewDataBinding.webView.setBackgroundResource(R.drawable.placeholder)
        // Calls the page's h5webActive JavaScript function on every resume, so the page is told
        // each time the activity comes back to the foreground.
        viewDataBinding.webView.loadUrl("javascript:h5webActive()")
    }

    /**
     * Shared by all downloads in this activity, so it holds whichever download reported progress
     * last.
     */
    private var mDownloadInfo: DownloadInfo? = null

    override fun bindOnCompleted() {
        viewDataBinding.webView.eventBusPost()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Jlog.v("web回调",resultCode)
        viewDataBinding.webView.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if (intent != null) {
            Jlog.v("web回调")
            // Returns the launching intent, extras included, as an OK result whenever the user
            // presses back. It is set before super so the result exists before the activity
            // finishes.
            setResult(Activity.RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    override fun onStop() {
        // Dismisses the shared progress dialog in case loading never reached 100 before the
        // activity left the screen.
        ProgressDialog.dismiss()
        super.onStop()
    }

    override fun onDestroy() {
        ProgressDialog.dismiss()
        super.onDestroy()
        // The WebView is destroyed after super.onDestroy, and then the share API instance for this
        // context is released.
        viewDataBinding.webView.destroy()
        UMShareAPI.get(mContext).release()
    }
}
