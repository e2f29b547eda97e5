package com.xw.dddt.weight.web.js

import android.view.View

/**
 * 显示webView: the page asks to be shown, then hears state 1.
 */
internal class ShowWinTask(val jsInterface: H5JsInterface, val callback: String) : Runnable {
    override fun run() {
        jsInterface.mWebView!!.visibility = View.VISIBLE
        jsInterface.onCallback(callback, jsInterface.makeCallbackParams(1, ""))
    }
}
