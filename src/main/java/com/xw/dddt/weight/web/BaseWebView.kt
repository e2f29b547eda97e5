package com.xw.dddt.weight.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView
import com.xw.dddt.event.CountEvent
import com.xw.dddt.weight.web.js.H5JsInterface
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The page's web view: registers the JavaScript bridge, hands activity results back to the page and
 * reloads on the refresh event (CountEvent).
 */
class BaseWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    companion object {
        /** The name the page calls the bridge by (window.android.xxx(json)). */
        const val JS_NAME = "android"
    }

    private val h5JsInterface = H5JsInterface()

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        h5JsInterface.setWebView(this)
        addJavascriptInterface(h5JsInterface, JS_NAME)
    }

    /**
     * Results of the windows the bridge opened for result (256 web, 257 login/binding, 258 coin
     * dialog) carry the page's "callback" back; 261 only reports the state. (WebView's own hidden
     * onActivityResult is not wanted: these are the activity's results, handed on by its screens.)
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            256, 257, 258, 261 -> h5JsInterface.resultCallBack(
                data?.getStringExtra("callback") ?: h5JsInterface.getCallBack(), requestCode,
                if (resultCode == Activity.RESULT_OK) 1 else 0
            )
        }
    }

    fun eventBusPost() {
        EventBus.getDefault().post(CountEvent(true))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(event: CountEvent) {
        reload()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    override fun destroy() {
        h5JsInterface.destroy()
        super.destroy()
    }
}
