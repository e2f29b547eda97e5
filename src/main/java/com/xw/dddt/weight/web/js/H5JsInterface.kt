/*
 * Bridges JavaScript running in a BaseWebView to native Android screens, dialogs, ads and a coin
 * reward request. Each @JavascriptInterface method parses a JSON string from the page and posts
 * the native work to the WebView's handler, because the WebView calls bridge methods on a thread
 * other than the UI thread. Many methods dereference mWebView with !!, so setWebView must be
 * called before the page can call in, and the WebView's context must be an Activity because it is
 * cast to one. Results go back to the page through onCallback, which loads a javascript: URL that
 * calls the named function, usually with a body built by makeCallbackParams. The callback field
 * holds a pending callback name from openWin or shareWin until resultCallBack clears it, and
 * hongBaoDialogIsShow links getHongbaoWin to the close button of the interaction dialog.
 */
package com.xw.dddt.weight.web.js

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.benyanyi.loglib.Jlog
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.xw.dddt.R
import com.xw.dddt.ad.AdManager
import com.xw.dddt.application.AppContext
import com.xw.dddt.bean.LoginPhoneBean
import com.xw.dddt.bean.ReceiveBean
import com.xw.dddt.config.Code
import com.xw.dddt.config.DialogType
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.friend.activity.FriendActivity
import com.xw.dddt.ui.login.type.activity.TypeActivity
import com.xw.dddt.ui.my.activity.MyActivity
import com.xw.dddt.ui.task.activity.TaskActivity
import com.xw.dddt.ui.user.bing.activity.BindPhoneActivity
import com.xw.dddt.ui.web.activity.WebActivity
import com.xw.dddt.utils.dialog.DialogUtil
import com.xw.dddt.utils.dialog.FriendDialog
import com.xw.dddt.utils.dialog.GetGoldDialog
import com.xw.dddt.weight.web.BaseWebView
import com.oblalio.base.utils.AndroidUtil
import com.oblalio.base.utils.AppUtils
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.SharedUtil
import com.oblalio.base.utils.toast.ShowToast
import com.oblalio.base.utils.toast.ToastType

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the H5JsImpl bridge contract; every overridden method here is reachable from page
 * script once the instance is registered on the WebView.
 */
class H5JsInterface : H5JsImpl {
    /**
     * Target of every post and callback; stays null until setWebView runs.
     */
    internal var mWebView: BaseWebView? = null
    /**
     * Shown at most once per getHongbaoWin call by the interaction dialog's close handler, and
     * only when it is non-null.
     */
    internal var hongBaoDialog: Dialog? = null
    /**
     * Reset to false by getHongbaoWin and set to true once the interaction dialog's close button
     * has shown hongBaoDialog, so a second close does not show it again.
     */
    internal var hongBaoDialogIsShow = false
    /**
     * Copy of the dialog held by DialogUtil, refreshed by backWin and openWebDialog.
     */
    private var mDialog: Dialog? = null
    var relativeLayout: RelativeLayout? = null

    /**
     * Must run before the page calls any bridge method, or the !! dereferences throw.
     */
    fun setWebView(webView: BaseWebView) {
        this.mWebView = webView
    }

    /**
     * Replies with state 1 and the Gson-serialized user, or state 0 and an empty body when no user
     * is stored; the reply goes to the function named by the "callback" key of data.
     */
    override//获取用户信息
    @JavascriptInterface
    fun getUserInfo(data: String) {
        Jlog.v(data)
        var state = 1
        val userInfo: LoginPhoneBean? = UserInfo.getUserInfo()
        if (userInfo == null) {
            state = 0
        }
        // An empty json makes makeCallbackParams put the string "{}" into the data field instead
        // of parsing it.
        val json = if (userInfo == null) "" else Gson().toJson(userInfo)
        onCallback(getCallback(data), makeCallbackParams(state, json))
    }

    /**
     * Forwards an HTTP request described by the page; "data" defaults to "{}" and "action" and
     * "callname" to "", and the raw JSON is passed along so the posted task can read the callback
     * from it.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    override fun requestPost(data: String) {
        Jlog.v(data)
        // A malformed data string throws JSONException here, before anything is posted.
        val jsonObject = JSONObject(data)
        val action = jsonObject.optString("action", "")
        val jsonData = jsonObject.optString("data", "{}")
        val callName = jsonObject.optString("callname", "")
        mWebView!!.post(RequestPostRunnable(this, action, jsonData, data, callName))
    }

    /**
     * Copies the "data" text to the clipboard and shows a centered toast on the UI thread.
     */
    override//复制功能
    @JavascriptInterface
    @Throws(JSONException::class)
    fun copyData(data: String) {
        val jsonObject = JSONObject(data)
        val copyMsg = jsonObject.optString("data", "")
        mWebView!!.post {
            AndroidUtil.copy(mWebView!!.context, copyMsg)
            ShowToast.getInstance(mWebView!!.context).customizeShow("复制成功", ToastType.CENTER)
        }
        // onCallback also posts to the same WebView, so this reply runs after the copy runnable
        // queued just above.
        onCallback(getCallback(data), makeCallbackParams(1, ""))
    }

    /**
     * Reads url, winType, full, callback and title from the page and opens the matching native
     * screen.
     */
    override//打开新窗口,因资源需求可能加载不同模块的页面
    @JavascriptInterface
    @Throws(JSONException::class)
    fun openWin(data: String) {
        Jlog.v(data)
        val jsonObject = JSONObject(data)
        val url = jsonObject.optString("url", "")
        val winType = jsonObject.optString("winType", "")
        val full = jsonObject.optBoolean("full", false)
        val callback = jsonObject.optString("callback", "")
        val title = jsonObject.optString("title", "")
        openWinByType(winType, url, full, callback, title)
    }

    /**
     * Chooses the screen by winType; an unknown winType does nothing and sends no reply. Web
     * windows use request code 256 and the three login variants use 257, so the hosting Activity's
     * onActivityResult can tell them apart and call resultCallBack with the callback it receives
     * in the intent extras.
     */
    private fun openWinByType(winType: String, url: String, full: Boolean, callback: String, title: String) {
        when (winType) {
            "web" -> mWebView!!.post(Runnable {
                val intent = Intent(
                    mWebView!!.context,
                    WebActivity::class.java
                )
                val bundle = Bundle()
                bundle.putString(Code.BundleKey.WEB_URL, url)
                bundle.putBoolean(Code.BundleKey.WEB_FULL, full)
                // The title is only put in the bundle when it is non-empty, so WebActivity
                // receives no title key otherwise.
                if (DataUtil.isNotEmpty(title)) {
                    bundle.putString(Code.BundleKey.WEB_TITLE, title)
                }
                intent.putExtra("callback", callback)
                intent.putExtras(bundle)
                (mWebView!!.context as Activity).startActivityForResult(intent, 256)
            })
            "wechatLogin" -> {
                // Only this branch stores the callback in the field; the other branches pass it
                // only as an intent extra.
                this.callback=callback
                mWebView!!.post(Runnable {
                    val intent = Intent(
                        mWebView!!.context,
                        TypeActivity::class.java
                    )
                    intent.putExtra("callback", callback)
                    // The h5_bind_wx extra separates this entry from a plain "login" that opens
                    // the same TypeActivity.
                    intent.putExtra("h5_bind_wx", true)
                    (mWebView!!.context as Activity).startActivityForResult(intent, 257)
                })
            }
            "phoneLogin" -> mWebView!!.post(Runnable {
                val intent = Intent(
                    mWebView!!.context,
                    BindPhoneActivity::class.java
                )
                intent.putExtra("callback", callback)
                (mWebView!!.context as Activity).startActivityForResult(intent, 257)
            })
            "login" -> {
                // A non-temporary user gets a toast instead of a login screen, and no reply is
                // sent to the page.
                if (!UserInfo.isTemporaryUser()) {
                    ShowToast.getInstance(mWebView!!.context).customizeShow("您已登录", ToastType.CENTER)
                } else {
                    mWebView!!.post(Runnable {
                        val intent = Intent(
                            mWebView!!.context,
                            TypeActivity::class.java
                        )
                        intent.putExtra("callback", callback)
                        (mWebView!!.context as Activity).startActivityForResult(intent, 257)
                    })
                }
            }
        }
    }

    /**
     * Pending callback name, written by openWin with "wechatLogin" and by shareWin, and cleared by
     * resultCallBack.
     */
    internal var callback: String = ""
    fun getCallBack(): String {
        return if (DataUtil.isNotEmpty(callback)) callback else ""
    }

    /**
     * For request code 261 the page is called directly with the given state and the stored
     * callback is left untouched; every other code posts ResultCallBackRunnable with the callback
     * and then clears the stored field. For example, resultCallBack("cb", 261, 0) loads
     * javascript:cb({"state":0,"msg":"fail","data":"{}"}).
     */
    fun resultCallBack(callback: String, requestCode: Int, state: Int = 1) {
        Jlog.v("回调")
        if (requestCode == 261) {
            onCallback(callback, makeCallbackParams(state, ""))
            return
        }
        Jlog.v("回调2")
        mWebView!!.post(ResultCallBackRunnable(this, callback))
        this.callback=""
    }

    /**
     * Back button from the page: hides the keyboard, then closes the DialogUtil dialog if one is
     * showing, otherwise finishes the Activity, so one back press closes only the dialog.
     */
    override//返回
    @JavascriptInterface
    fun backWin() {
        // Read on the bridge thread before posting, so the runnable sees the dialog that
        // DialogUtil held at the time of the call.
        mDialog = DialogUtil.getDialog()

        mWebView!!.post(Runnable {
            hideKeyboard(mWebView!!.context as Activity)
            if (mDialog != null && mDialog!!.isShowing) {
                mDialog!!.dismiss()
                mDialog = null
                // Clears DialogUtil's reference as well, so the next backWin does not find the
                // dismissed dialog and finishes the Activity instead.
                DialogUtil.setDialog(mDialog)
                mWebView!!.invalidate()
                return@Runnable
            }
            (mWebView!!.context as Activity).finish()
        })
    }

    /**
     * Only hides the keyboard when the input method is active and the focused view has a window
     * token, since hideSoftInputFromWindow needs that token.
     */
    private fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //判断软键盘是否打开，若已打开切不为空，则强制关闭
        if (imm.isActive && activity.currentFocus != null) {
            if (activity.currentFocus!!.windowToken != null) {
                imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * The whole data string is parsed by Gson into a GoldBean, and the dialog is shown by
     * CoinWinRunnable on the UI thread.
     */
    override//打开领取金币弹窗
    @JavascriptInterface
    fun coinWin(data: String) {
        Jlog.v("打开领取金币弹窗", data)
        val bean = Gson().fromJson<GoldBean>(data, GoldBean::class.java)
        mWebView!!.post(CoinWinRunnable(this, bean))
    }

    /**
     * Reads title and message (both default "") and hands them with the raw data to
     * SetAlarmRunnable.
     */
    override//设置提醒
    @JavascriptInterface
    @Throws(JSONException::class)
    fun setAlarm(data: String) {
        Jlog.v("js回调", data)
        val jsonObject = JSONObject(data)
        val title = jsonObject.optString("title", "")
        val message = jsonObject.optString("message", "")
        mWebView!!.post(SetAlarmRunnable(this, data, title, message))
    }

    /**
     * optString and optInt without defaults give "" and 0 when video_extra or
     * video_sys_position_id is absent.
     */
    override//视频广告
    @JavascriptInterface
    @Throws(JSONException::class)
    fun videoWin(data: String) {
        Jlog.v("视频广告", data)
        val jsonObject = JSONObject(data)
        val video_extra = jsonObject.optString("video_extra")
        val video_id = jsonObject.optInt("video_sys_position_id")
        val callback = jsonObject.optString("callback")
        mWebView!!.post(VideoWinTask(this, video_id, video_extra, callback))
    }

    /**
     * Stores the callback in the shared field before posting ShareWinRunnable, so the share result
     * can be reported through getCallBack or resultCallBack later.
     */
    override//分享功能
    @JavascriptInterface
    @Throws(JSONException::class)
    fun shareWin(data: String) {
        val jsonObject = JSONObject(data)
        val callback = jsonObject.optString("callback", "")
        this.callback = callback
        mWebView!!.post(ShareWinRunnable(this))
    }

    /**
     * Only logged in this method; it is internal so other classes in the module can read or set
     * it.
     */
    internal var adShow = false
    override//广告
    @JavascriptInterface
    @Throws(JSONException::class)
    fun showAd(data: String) {
        Jlog.v("js广告", data)
        val jsonObject = JSONObject(data)
        val sys_position_id = jsonObject.optInt("sys_position_id", 0)
        val offsetTop = jsonObject.optDouble("offsetTop", 0.0)
        Jlog.v("js广告", adShow)
        if (mWebView != null)
            mWebView!!.post(ShowAdTask(this, data, sys_position_id, offsetTop))
    }

    /**
     * Shows a web page in a DialogUtil dialog sized by the height and width values (0 when absent)
     * and replies with state 1 once it is shown.
     */
    override//打开弹窗
    @JavascriptInterface
    @Throws(JSONException::class)
    fun openWebDialog(data: String) {
        Jlog.v("web dialog", data)
        val jsonObject = JSONObject(data)
        val path = jsonObject.optString("url", "")
        val height = jsonObject.optInt("height", 0)
        val width = jsonObject.optInt("width", 0)

        mWebView!!.post(Runnable {
            DialogUtil.showDialog(
                mWebView!!.context as Activity,
                DialogType.WEB,
                OpenWebDialogListener(), path, height, width
            )
            // Caches the new dialog so the posted reply and later code see it; backWin re-reads
            // DialogUtil anyway.
            mDialog = DialogUtil.getDialog()
            onCallback(getCallback(data), makeCallbackParams(1, ""))
            Jlog.v("关闭", mDialog != null)
        })
    }

    /**
     * Answer-correct dialog. Every id defaults to 0, and double_num defaults to 1, so a page that
     * omits it gets no doubling; log_id, parent_id, status and task_id default to 0.
     */
    override
    @JavascriptInterface
    @Throws(JSONException::class)
    fun askOkWin(data: String) {
        Jlog.v("答题弹窗", data)
        val jsonObject = JSONObject(data)
        val callback = jsonObject.optString("callback", "")
        //底部广告
        val bottom_sys_position_id = jsonObject.optInt("bottom_sys_position_id", 0)
        //金币数量
        val coin = jsonObject.optInt("coin", 0)
        //视频双倍
        val video_extra = jsonObject.optInt("video_extra", 0)
        //视频广告
        val video_sys_position_id = jsonObject.optInt("video_sys_position_id", 0)
        //底部广告
        val bottom2_sys_position_id = jsonObject.optInt("bottom2_sys_position_id", 0)
        //双倍
        val double_num = jsonObject.optInt("double_num", 1)
        val log_id = jsonObject.optInt("log_id")
        val parent_id = jsonObject.optInt("parent_id")
        val status = jsonObject.optInt("status")
        val task_id = jsonObject.optInt("task_id")

        // Uses a safe call, so the dialog is dropped when no WebView is set.
        mWebView?.post(
            AskOkWinRunnable(
                this,
                coin,
                double_num,
                video_extra,
                bottom_sys_position_id,
                video_sys_position_id,
                bottom2_sys_position_id,
                callback,
                task_id,
                status,
                parent_id,
                log_id
            )
        )
    }

    /**
     * Answer-wrong dialog; the wrong answer and its explanation default to empty strings and all
     * ids to 0.
     */
    override
    @JavascriptInterface
    @Throws(JSONException::class)
    fun askErrWin(data: String) {
        Jlog.v("答题弹窗", data)
        val jsonObject = JSONObject(data)
        val callback = jsonObject.optString("callback", "")
        Jlog.v("callback信息debug", callback)
        //底部广告
        val bottom_sys_position_id = jsonObject.optInt("bottom_sys_position_id", 0)
        //错误答案
        val answer = jsonObject.optString("answer", "")
        //错误解答
        val explanation = jsonObject.optString("explanation", "")
        //视频双倍
        val video_extra = jsonObject.optInt("video_extra", 0)
        //视频广告
        val video_sys_position_id = jsonObject.optInt("video_sys_position_id", 0)
        //底部广告
        val bottom2_sys_position_id = jsonObject.optInt("bottom2_sys_position_id", 0)

        mWebView?.post(
            AskErrWinRunnable(
                this,
                video_extra,
                bottom_sys_position_id,
                video_sys_position_id,
                bottom2_sys_position_id,
                answer,
                explanation,
                callback
            )
        )
    }

    /**
     * Type 0 shows the plain next-question dialog and type 1 the variant with a banner ad; any
     * other type shows nothing and sends no reply.
     */
    override
    @JavascriptInterface
    @Throws(JSONException::class)
    fun askNextWin(data: String) {
        Jlog.v("答题弹窗", data)
        val jsonObject = JSONObject(data)
        //回调
        val callback = jsonObject.optString("callback", "")
        //底部广告
        val bottom_sys_position_id = jsonObject.optInt("bottom_sys_position_id", 0)
        //视频广告
        val video_sys_position_id = jsonObject.optInt("video_sys_position_id", 0)
        //类型  0 普通 1 加载广告
        val type = jsonObject.optInt("type", 0)
        mWebView?.post(Runnable {
            when (type) {
                0 -> nextDialog(callback, bottom_sys_position_id, video_sys_position_id)
                1 -> nextADDialog(callback, bottom_sys_position_id, video_sys_position_id)
            }
        })
    }

    /**
     * Non-cancelable reward dialog with a spinning image and an ad container; the close button is
     * the only way out and always replies "2".
     */
    private fun nextADDialog(callback: String, bottom_id: Int, video_id: Int) {
        val context = mWebView!!.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_game_answer, null)
        val answerDialog = Dialog(context)
        view.setBackgroundResource(R.color.color_transparent_mid)
        answerDialog.setContentView(view)
        answerDialog.findViewById<ImageView>(R.id.dialog_icon).setImageResource(R.mipmap.dialog_answer_success)
        //旋转动画
        val operatingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_round_rotate)
        val ivImg = answerDialog.findViewById<ImageView>(R.id.dialog_img)
        ivImg.startAnimation(operatingAnim)
        answerDialog.findViewById<Button>(R.id.dialog_close).setOnClickListener(View.OnClickListener {
            answerDialog.dismiss()
            onCallback(callback, "2")
        })

        val msg = "恭喜获得金币奖励"
        val spannable = SpannableStringBuilder(msg)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(mWebView!!.context as Activity, R.color.color_yellow_red))
        // The message has eight characters, so the span from 4 to 8 colors its last four
        // characters.
        spannable.setSpan(colorSpan, 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        answerDialog.findViewById<TextView>(R.id.message).text = spannable
        //广告容器
        val adContainer = answerDialog.findViewById<FrameLayout>(R.id.ad_container)

        // The metrics filled here are not read afterwards; the window is sized with MATCH_PARENT
        // instead.
        val mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        //屏幕大小
        val mDisplayMetrics = DisplayMetrics()
        mWindowManager.defaultDisplay.getMetrics(mDisplayMetrics)
        val window = answerDialog.window
        window?.setBackgroundDrawableResource(R.color.color_transparent)
        answerDialog.setCanceledOnTouchOutside(false)
        answerDialog.setCancelable(false)

        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        answerDialog.show()

        // Emits 1, 2, 3 and 4 at 0, 1, 2 and 3 seconds; each value is delivered on the main thread
        // to NextAdConsumer, which gets the bottom ad id and the container.
        Flowable.intervalRange(1, 4, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(NextAdConsumer(context, bottom_id, adContainer))
            .subscribe()
    }

    /**
     * Next-question dialog. The open button plays a rewarded video at videoId, and the video and
     * next buttons skip it; both skip buttons reply "2".
     */
    private fun nextDialog(callback: String, id: Int, videoId: Int) {
        val context = mWebView!!.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_game_next, null)
        val answerDialog = Dialog(context)
        view.setBackgroundResource(R.color.color_transparent_mid)
        answerDialog.setContentView(view)
        val openBtn = answerDialog.findViewById<ImageView>(R.id.open_btn)
        val videoBtn = answerDialog.findViewById<ImageView>(R.id.video_play_btn)
        val nextBtn = answerDialog.findViewById<TextView>(R.id.next_btn)
        val set = AnimatorSet()
        // Each axis goes 1.0 to 1.4 and back in 700 ms and repeats without end, giving a pulsing
        // open button.
        val animatorX = ObjectAnimator.ofFloat(openBtn, "scaleX", 1.0f, 1.4f, 1.0f)
        val animatorY = ObjectAnimator.ofFloat(openBtn, "scaleY", 1.0f, 1.4f, 1.0f)
        animatorX.repeatCount = ObjectAnimator.INFINITE
        animatorY.repeatCount = ObjectAnimator.INFINITE
        set.playTogether(animatorX, animatorY)
        set.duration = 700
        set.start()

        // The video and next buttons appear only after 2000 ms, so the user sees the open button
        // alone for the first two seconds.
        Observable.timer(2000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(aLong: Long) {
                    videoBtn.visibility = View.VISIBLE
                    nextBtn.visibility = View.VISIBLE
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
        openBtn.setOnClickListener(View.OnClickListener {
            answerDialog.dismiss()
            // The dialog is dismissed before the ad shows; a load error replies "2", a reward
            // replies "1", and closing the ad sends nothing, so the page hears nothing if the ad
            // closes without a reward.
            AdManager.getInstance()
                .setContext(mWebView!!.context)
                .setDownloadListener(null)
                .setTag("")
                .setPositionID(videoId)
                .setListener(object : AdManager.ShowAdListen {
                    override fun onError(code: Int, message: String?) {
                        onCallback(callback, "2")
                    }

                    override fun onAdClose(isPlayableEnd: Boolean) {}

                    override fun onReward(isCompleteView: Boolean, msg: String?) {
                        onCallback(callback, "1")
                    }

                    override fun onAdCallBack(adInfo: String?) {

                    }
                })
                .show()
        })
        videoBtn.setOnClickListener(View.OnClickListener {
            answerDialog.dismiss()
            onCallback(callback, "2")
        })
        nextBtn.setOnClickListener(View.OnClickListener {
            answerDialog.dismiss()
            onCallback(callback, "2")
        })
        val mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        //屏幕大小
        val mDisplayMetrics = DisplayMetrics()
        mWindowManager.defaultDisplay.getMetrics(mDisplayMetrics)
        val window = answerDialog.window
        window?.setBackgroundDrawableResource(R.color.color_transparent)
        answerDialog.setCanceledOnTouchOutside(false)
        answerDialog.setCancelable(false)

        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        answerDialog.show()
    }

    /**
     * Only acts when name is "my": it records the personalBtn analytics event with the user id,
     * opens MyActivity and reloads this page so it is refreshed when the user returns.
     */
    override//我的
    @JavascriptInterface
    @Throws(JSONException::class)
    fun myWin(data: String) {
        val jsonObject = JSONObject(data)
        val name = jsonObject.optString("name", "")
        when {
            "my" == name -> mWebView!!.post {
                val context = mWebView!!.context
                val map = HashMap<String, Any>()
                map.put("userid", UserInfo.getUserId())
                MobclickAgent.onEventObject(context, "personalBtn", map)
                val intent = Intent(context, MyActivity::class.java)
                (context as Activity).startActivity(intent)
                mWebView!!.reload()
            }
        }
    }

    /**
     * Only acts when name is "task": it records the moneyBtn event with the user id and opens
     * TaskActivity.
     */
    override//赚钱
    @JavascriptInterface
    @Throws(JSONException::class)
    fun taskWin(data: String) {
        val jsonObject = JSONObject(data)
        val name = jsonObject.optString("name", "")
        when {
            "task" == name -> mWebView!!.post {
                val context = mWebView!!.context
                val map = HashMap<String, Any>()
                map.put("userid", UserInfo.getUserId())
                MobclickAgent.onEventObject(context, "moneyBtn", map)
                val intent = Intent(context, TaskActivity::class.java)
                (context as Activity).startActivity(intent)
            }
        }
    }

    /**
     * Only acts when name is "friend" and opens FriendActivity without an analytics event.
     */
    override//好友分享
    @JavascriptInterface
    @Throws(JSONException::class)
    fun friendWin(data: String) {
        val jsonObject = JSONObject(data)

        val name = jsonObject.optString("name", "")
        when {
            "friend" == name -> mWebView!!.post {
                val context = mWebView!!.context
                val intent = Intent(context, FriendActivity::class.java)
                (context as Activity).startActivity(intent)
            }
        }
    }

    /**
     * Only acts when name is "sign"; SignWinTask gets the callback to answer the page.
     */
    override @JavascriptInterface
    @Throws(JSONException::class)
    fun signWin(data: String) {
        val jsonObject = JSONObject(data)
        val callback = jsonObject.optString("callback", "")
        val name = jsonObject.optString("name", "")
        when {
            "sign" == name -> mWebView!!.post(SignWinTask(this, callback))
        }
    }

    /**
     * Opens the red-packet dialog through ShowWinTask with the page's callback.
     */
    override//拆红包
    @JavascriptInterface
    @Throws(JSONException::class)
    fun showWin(data: String) {
        val jsonObject = JSONObject(data)
        val callback = jsonObject.optString("callback", "")
        mWebView!!.post(ShowWinTask(this, callback))
    }

    /**
     * Spin-wheel result. The label is "获得" followed by task_coin and only the coin part is
     * colored: for task_coin "50" the text has four characters and the span runs from 2 to 4. An
     * empty task_coin gives an empty span from 2 to 2.
     */
    override//大转盘
    @JavascriptInterface
    @Throws(JSONException::class)
    fun turnWin(data: String) {
        Jlog.v("大转盘广告", data)
        val jsonObject = JSONObject(data)
        val bottom_sys_position_id = jsonObject.optInt("bottom_sys_position_id", 0)
        val callback = jsonObject.optString("callback", "")
        val task_coin = jsonObject.optString("task_coin", "")
        val string = "获得$task_coin"
        val spannable = SpannableStringBuilder(string)
        // Reads the WebView context on the bridge thread; the color lookup does not need the UI
        // thread.
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(mWebView!!.context, R.color.color_yellow_red))
        spannable.setSpan(
            colorSpan,
            string.length - task_coin.length,
            string.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mWebView!!.post(
            TurnWinTask(
                this,
                task_coin,
                bottom_sys_position_id,
                callback,
                mWebView!!.context,
                spannable
            )
        )
    }

    /**
     * Withdrawal entry. JSON parsing runs here but the name check runs on the UI thread. A user
     * who must log in gets TypeActivity; otherwise the cash page URL and its full flag come from
     * AppContext.guideBean.
     */
    override//提现
    @JavascriptInterface
    @Throws(JSONException::class)
    fun walletWin(data: String) {
        val jsonObject = JSONObject(data)
        mWebView?.post {
            val name = jsonObject.optString("name", "")
            when {
                "wallet" == name -> {
                    val context = mWebView!!.context
                    if (UserInfo.toLogin()) {
                        val intent = Intent(context, TypeActivity::class.java)
                        (context as Activity).startActivity(intent)
                    } else {
                        // Without guide data there is no cash URL, so the call does nothing.
                        if (AppContext.guideBean == null) return@post
                        val url =
                            if (DataUtil.isNotEmpty(AppContext.guideBean!!.ui.user_cash.url)) AppContext.guideBean!!.ui.user_cash.url else ""
                        if (DataUtil.isNotEmpty(url)) {
                            val bundle = Bundle()
                            bundle.putString(Code.BundleKey.WEB_URL, url)
                            bundle.putBoolean(
                                Code.BundleKey.WEB_FULL,
                                AppContext.guideBean!!.ui.user_cash.full
                            )
                            val i = Intent(context, WebActivity::class.java)
                            i.putExtras(bundle)
                            (context as Activity).startActivity(i)
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets hongBaoDialogIsShow first, so the next close of the interaction dialog may show
     * hongBaoDialog again; video_extra is kept as a string here.
     */
    override//红包广告
    @JavascriptInterface
    @Throws(JSONException::class)
    fun getHongbaoWin(data: String) {
        hongBaoDialogIsShow = false
        val jsonObject = JSONObject(data)
        val hongbao_money = jsonObject.optString("hongbao_money", "")
        val video_extra = jsonObject.optString("video_extra", "")
        val sys_position_id = jsonObject.optInt("video_sys_position_id", 0)
        val callback = jsonObject.optString("callback", "")
        mWebView!!.post(
            HongbaoRunnable(
                this,
                hongbao_money,
                sys_position_id,
                video_extra,
                callback
            )
        )
    }

    /**
     * Claims a bubble reward through receive with parentId and logId 0 and the success dialog
     * enabled. The page's boolean "status" is inverted: false sends status 1 and true sends 0. The
     * coin count is read from the key "cion_num" as written.
     */
    override//气泡弹窗
    @JavascriptInterface
    @Throws(JSONException::class)
    fun bubbleWin(data: String) {
        val jsonObject = JSONObject(data)
        val callback = jsonObject.optString("callback", "")
        val coin = jsonObject.optInt("cion_num")
        val taskDouble = jsonObject.optInt("task_double")
        val taskId = jsonObject.optInt("task_id")
        val isVideo = jsonObject.optBoolean("status")
        mWebView?.post({
            receive(taskId, coin, if (!isVideo) 1 else 0, 0, 0, taskDouble, true, callback = callback)
        })
    }

    /**
     * Type defaults to 1; RedirectWinRunnable gets only the type.
     */
    override//跳转
    @JavascriptInterface
    @Throws(JSONException::class)
    fun redirectWin(data: String) {
        val jsonObject = JSONObject(data)
        val type = jsonObject.optInt("type", 1)
        mWebView?.post(RedirectWinRunnable(type))
    }

    /**
     * Opens the interaction dialog built by openDialog on the UI thread.
     */
    override//互动任务弹窗
    @JavascriptInterface
    @Throws(JSONException::class)
    fun interactionWin(data: String) {
        val jsonObject = JSONObject(data)
        val callback = jsonObject.optString("callback", "")
        mWebView!!.post(Runnable { openDialog(callback) })
    }

    /**
     * The callback value is read but dropped, so this call sends nothing back to the page.
     */
    override//接币收益
    @JavascriptInterface
    @Throws(JSONException::class)
    fun jbIncomeWin(data: String) {
        val jsonObject = JSONObject(data)
        jsonObject.optString("callback", "")
        val bottom_sys_position_id = jsonObject.optInt("bottom_sys_position_id", 0)
        val video_sys_position_id = jsonObject.optInt("video_sys_position_id", 0)
        // The context is read on the bridge thread and passed to the runnable.
        val context = mWebView!!.context
        mWebView!!.post(JbIncomeWinRunnable(context, bottom_sys_position_id, video_sys_position_id))
    }

    /**
     * Type defaults to "hongbao"; the callback is read but not used.
     */
    override//关闭红包入口
    @JavascriptInterface
    @Throws(JSONException::class)
    fun closeBtnWin(data: String) {
        val jsonObject = JSONObject(data)
        jsonObject.optString("callback", "")
        val type = jsonObject.optString("type", "hongbao")
        mWebView!!.post(CloseBtnWinRunnable(type))
    }

    /**
     * Counterpart of closeBtnWin with the same "hongbao" default; the callback is read but not
     * used.
     */
    override//显示红包入口
    @JavascriptInterface
    @Throws(JSONException::class)
    fun showBtnWin(data: String) {
        val jsonObject = JSONObject(data)
        jsonObject.optString("callback", "")
        val type = jsonObject.optString("type", "hongbao")
        mWebView!!.post(ShowBtnTask(type))
    }

    /**
     * The toast appears only when saveImageToGallery returns true; a failed or refused save is
     * silent.
     */
    override//保存图片到相册
    @JavascriptInterface
    fun saveCodeImgWin(data: String) {
        mWebView?.post {
            if (saveImageToGallery()) Toast.makeText(mWebView?.context, "图片已成功保存至相册", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The data argument is not read; the dialog needs only the Activity.
     */
    override//打开邀请 我的好友弹窗
    @JavascriptInterface
    fun openFriendDialog(data: String) {
        mWebView?.post {
            val context = mWebView!!.context
            FriendDialog((context as Activity)).show()
        }
    }

    /**
     * Shows the non-cancelable dialog at most once per calendar day for each user name, and not at
     * all when the user name is empty.
     */
    override//打开貔貅弹窗
    @JavascriptInterface
    fun openPiXiuDialog(data: String) {
        mWebView?.post {
            val context = mWebView!!.context as Activity
            // Whole days since the epoch in UTC: 172800000 ms divided by 86400000 gives 2.
            val localTime = System.currentTimeMillis() / (1000 * 60 * 60 * 24)
            val userName = UserInfo.getUserName()
            if (DataUtil.isNotEmpty(userName)) {
                // Uses a shared store keyed by the user name, so each user keeps a separate
                // last-shown day.
                val pixiu = SharedUtil.getInstance(userName)
                val pxTime = pixiu.getShaLong(Code.ShaKey.PIXIU_FIRST_START)
                // A missing value reads as whatever getShaLong returns for an absent key; any
                // stored day earlier than today lets the dialog show.
                if (pxTime < localTime) {
                    val inflater = LayoutInflater.from(context)
                    val pixiuView = inflater.inflate(R.layout.dialog_pixiu, null)
                    pixiuView.setBackgroundResource(R.color.color_transparent_mid)
                    val pixiuDialog = Dialog(context)
                    pixiuDialog.setContentView(pixiuView)
                    val mPixiuWindow = pixiuDialog.window
                    mPixiuWindow?.setBackgroundDrawableResource(R.color.color_transparent_mid)
                    pixiuDialog.setCanceledOnTouchOutside(false)
                    pixiuDialog.setCancelable(false)
                    pixiuDialog.findViewById<TextView>(R.id.close_tv)
                        .setOnClickListener(PiXiuDialogCloseListener(pixiuDialog))
                    pixiuDialog.findViewById<TextView>(R.id.share_tv)
                        .setOnClickListener(PiXiuDialogShareListener(pixiuDialog, context))

                    val pLayoutParams = mPixiuWindow?.attributes
                    pLayoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    pLayoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                    mPixiuWindow?.attributes = pLayoutParams
                    pixiuDialog.show()
                }
                // Today's day is stored whether or not the dialog showed, so a second call on the
                // same day finds pxTime equal to localTime and skips it.
                pixiu.saveShaLong(Code.ShaKey.PIXIU_FIRST_START, localTime)
            }
        }
    }

    /**
     * Cleared when the dialog opens and again on close; nothing in this class sets it to true.
     */
    internal var interactionDialogShow = false
    /**
     * Interaction dialog with an ad at position 6015 in ad_container; closing it may show
     * hongBaoDialog once and then replies "1".
     */
    private fun openDialog(callback: String) {
        interactionDialogShow = false
        val activity = mWebView!!.context
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.dialog_activity_change, null)
        view.setBackgroundResource(R.color.color_transparent)
        val dialog = Dialog(activity)
        dialog.setContentView(view)
        val window = dialog.window
        window?.setBackgroundDrawableResource(R.color.color_transparent)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            dialog.dismiss()
            interactionDialogShow = false
            if (!hongBaoDialogIsShow) {
                hongBaoDialog?.show()
                hongBaoDialogIsShow = true
            }
            onCallback(callback, "1")
        }
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = params
        // The open time is passed to OpenDialogAdCallBack with the dialog, so the callback can
        // measure how long the ad took.
        val start = System.currentTimeMillis()
        val frameLayout = dialog.findViewById<FrameLayout>(R.id.ad_container)
        AdManager.getInstance().setContext(activity)
            .setPositionID(6015)
            .setFrameLayout(frameLayout)
            .adCallBack(OpenDialogAdCallBack(this, dialog, start))
            .show()
    }

    /**
     * Posts the coin claim to HttpConfig.ReceiveGold.ACTION. The page hears "1" on success and "0"
     * on failure, and only when callback is non-null. With isDouble true a GetGoldDialog is filled
     * from the response. Must run on the UI thread, since the success path shows a dialog from the
     * WebView context.
     */
    fun receive(
        id: Int,
        size: Int,
        status: Int,
        parentId: Int,
        logId: Int,
        taskDouble: Int,
        isDouble: Boolean,
        isNeedLogid: Boolean = true,
        callback: String? = null
    ) {
        val context = mWebView!!.context
        val params = HashMap<String, Any>()
        params[HttpConfig.ReceiveGold.ACCESS_TOKEN] = UserInfo.getAccessToken()
        params[HttpConfig.ReceiveGold.TASK_ID] = id
        // With isNeedLogid false the log id key is left out of the request entirely rather than
        // sent as 0.
        if (isNeedLogid)
            params[HttpConfig.ReceiveGold.LOG_ID] = logId
        params[HttpConfig.ReceiveGold.PARENT_ID] = parentId
        params[HttpConfig.ReceiveGold.TASK_COIN] = size
        params[HttpConfig.ReceiveGold.TASK_DOUBLE] = taskDouble
        params[HttpConfig.ReceiveGold.STATUS] = status
        HttpUtil.post(
            HttpConfig.ReceiveGold.ACTION,
            params,
            ReceiveBean::class.java,
            object : HttpCallBack<ReceiveBean> {
                override fun onCompleted() {

                }

                override fun onSuccess(t: ReceiveBean?) {
                    Jlog.v("领取金币", t)
                    if (isDouble) {
                        GetGoldDialog(
                            (context as Activity),
                            t?.task_coin.toString(),
                            t?.task_double!!,
                            t.task_id,
                            t.log_id.toString(),
                            t.task_double.toString(),
                            null,
                            "",
                            t.video_sys_position_id,
                            t.coin_sys_position_id,
                            false
                        ).show()
                    }
                    callback?.let {
                        onCallback(it, "1")
                    }
                }

                override fun onFailure(code: String) {
                    Jlog.v("onFailureError", code)
                    callback?.let {
                        onCallback(it, "0")
                    }
                }

            }
        )
    }

    /**
     * 保存图片到相册
     */
    private fun saveImageToGallery(): Boolean {
        if (mWebView?.context?.packageManager?.checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                AppUtils.getPackageName()
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            var isSaved: Boolean
            val scale = mWebView!!.scale
            // The content height is in CSS pixels, so it is scaled to screen pixels: contentHeight
            // 2000 at scale 1.5 gives a 3000-pixel-tall bitmap.
            val webViewHeight = (mWebView!!.contentHeight * scale).toInt()
            val bitmap =
                Bitmap.createBitmap(mWebView!!.width, webViewHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            mWebView!!.draw(canvas)
            isSaved = false
            try {
                val externalFilesDir = Environment.getExternalStorageDirectory()
                val dir = File(externalFilesDir.absolutePath + File.separator + "dearxy")
                if (!dir.exists()) {
                    dir.mkdir()
                }
                // A millisecond timestamp name keeps successive saves from overwriting each other.
                val fileName = System.currentTimeMillis().toString() + ".jpg"
                val file = File(dir, fileName)
                val fileOutputStream = FileOutputStream(file)
                fileOutputStream.use {
                    // Quality 60 of 100; the result is whether compression succeeded, and use
                    // closes the stream even if it throws.
                    isSaved = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it)
                    it.flush()
                }
                val uri = Uri.fromFile(file)
                // Asks the media scanner to index the new file so gallery apps can list it.
                mWebView!!.context.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        uri
                    )
                )
            } catch (exception: IOException) {
                exception.printStackTrace()
                return false
            } finally {
                // Runs after both success and failure, freeing the bitmap's pixels once it is
                // written.
                bitmap.recycle()
            }
            return isSaved
        } else {
            return false
        }
    }

    /**
     * Builds {"state":state,"msg":...,"data":...}; msg is "fail" only for state 0 and "success"
     * for any other value. A non-empty json must be a JSON object or the put throws and is only
     * logged, so the reply may lack fields. For state 1 and json "" the result is
     * {"state":1,"msg":"success","data":"{}"}, where data is a string.
     */
    internal fun makeCallbackParams(state: Int, json: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("state", state)
            jsonObject.put("msg", if (state != 0) "success" else "fail")
            jsonObject.put(
                "data",
                if (DataUtil.isNotEmpty(json)) JSONObject(json) else "{}"
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    /**
     * Returns null when data is not valid JSON or has no "callback" key; the error is logged
     * rather than thrown.
     */
    internal fun getCallback(data: String): String? {
        var res: String? = null
        try {
            val jsonObject = JSONObject(data)
            res = jsonObject.getString("callback")
        } catch (e: JSONException) {
            Jlog.e(e.message!!)
        }
        return res
    }

    /**
     * Calls the page function on the UI thread: method "cb" with params {"state":1} loads
     * javascript:cb({"state":1}). The params are inserted as raw text, so they must already be
     * valid JavaScript.
     */
    internal fun onCallback(method: String?, params: String) {
        mWebView!!.post {
            Jlog.d("javascript:" + method + "(" + params + ")")
            mWebView!!.loadUrl(
                "javascript:" + method + "(" + params + ")"
            )
        }
    }

    /**
     * Same as the two-argument form but passes callName as a quoted first argument:
     * javascript:cb("name",{...}).
     */
    internal fun onCallback(method: String?, callName: String, params: String) {
        mWebView!!.post {
            Jlog.d("javascript:" + method + "(\"" + callName + "\"," + params + ")")
            mWebView!!.loadUrl(
                "javascript:" + method + "(\"" + callName + "\"," + params + ")"
            )
        }
    }

    /**
     * Only destroys the instance returned by AdManager.getInstance(); mWebView and the dialogs are
     * left as they are.
     */
    override fun destroy() {
        AdManager.getInstance().destroy()
    }
}
