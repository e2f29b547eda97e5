/*
 * Declares the methods a page in an Android WebView can call on native code. An object
 * implementing this interface is registered with addJavascriptInterface, and only its
 * @JavascriptInterface methods are then exposed to script. Almost every bridge method takes a
 * single string argument, data, and many declare JSONException, so Java callers must handle it.
 * WebView runs these calls on its own background thread, not the UI thread.
 */
package com.xw.dddt.weight.web.js

import android.webkit.JavascriptInterface
import org.json.JSONException

interface H5JsImpl {

    fun destroy()

    // 用户信息
    @JavascriptInterface
    fun getUserInfo(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun openWin(data: String)

    // 复制
    @JavascriptInterface
    @Throws(JSONException::class)
    fun copyData(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun askOkWin(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun jbIncomeWin(data: String)

    // 显示webView
    @JavascriptInterface
    @Throws(JSONException::class)
    fun showWin(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun requestPost(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getHongbaoWin(data: String)

    // 气泡
    @JavascriptInterface
    @Throws(JSONException::class)
    fun bubbleWin(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun closeBtnWin(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun showBtnWin(data: String)

    // 分享
    @JavascriptInterface
    @Throws(JSONException::class)
    fun shareWin(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun turnWin(data: String)

    // 签到
    @JavascriptInterface
    @Throws(JSONException::class)
    fun signWin(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun askNextWin(data: String)

    // 错误
    @JavascriptInterface
    @Throws(JSONException::class)
    fun askErrWin(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun taskWin(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun friendWin(data: String)

    // 互动
    @JavascriptInterface
    @Throws(JSONException::class)
    fun interactionWin(data: String)

    // 提现
    @JavascriptInterface
    @Throws(JSONException::class)
    fun walletWin(data: String)

    // 看视频
    @JavascriptInterface
    @Throws(JSONException::class)
    fun videoWin(data: String)

    // 我的
    @JavascriptInterface
    @Throws(JSONException::class)
    fun myWin(data: String)

    /**
     * Like getUserInfo, openFriendDialog, openPiXiuDialog and saveCodeImgWin, this declares no
     * JSONException, so a Java implementation cannot throw it here as a checked exception.
     */
    @JavascriptInterface
    fun coinWin(data: String)

    /**
     * This is the only bridge method with no argument; script calls it with nothing to pass.
     */
    @JavascriptInterface
    fun backWin()

    @JavascriptInterface
    @Throws(JSONException::class)
    fun setAlarm(data: String)

    @JavascriptInterface
    fun openFriendDialog(data: String)

    @JavascriptInterface
    fun openPiXiuDialog(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun showAd(data: String)

    // 弹出来自 WEB 对话框
    @JavascriptInterface
    @Throws(JSONException::class)
    fun openWebDialog(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun redirectWin(data: String)

    @JavascriptInterface
    fun saveCodeImgWin(data: String)
}
