/*
 * Shows a full-screen reward dialog that reports the coins just awarded, shows the user's current
 * coin balance and its money value, and can offer a rewarded video that doubles the award. show()
 * creates the Dialog and sets its content before initView() looks up the views, so every view
 * field stays null until show() has run. initView requests the balance over HTTP, wires the close
 * and double buttons, and starts a countdown that loads an embedded ad on its first tick and
 * reveals the close button at the end. A finished video leads to receive(), which posts the claim
 * and then requests the balance again. The close button dismisses the dialog and hands number to
 * dialogCallBack.
 */
package com.xw.dddt.utils.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.benyanyi.loglib.Jlog
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.dddt.R
import com.xw.dddt.ad.AdManager
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.application.AppContext
import com.xw.dddt.bean.ReceiveBean
import com.xw.dddt.bean.UserBean
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.handler.WeakHandler
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.oblalio.base.utils.DataUtil

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 领取金币对话框
 */
class GoldDialog(
    var activity: Activity,
    var size: String,
    var double: Int,
    var id: Int,
    var number: Int,
    var log_id: String, //日志id
    var task_double: String,
    var title: SpannableStringBuilder?,
    var note: String,
    var dialogCallBack: DialogCallBack?,
    var positionId1: Int,
    var positionIdDou: Int,
    var positionId2: Int,
    var delay: Boolean = false,
    var butMsg: String? = null,
    var dialogButClick: DialogButClick? = null,
    var isTurn: Boolean = false
) {
    /**
     * Created in show(); every view field below is found through it, so they are only set after
     * show() has called initView().
     */
    private var dialog: Dialog? = null
    private var frameLayout: FrameLayout? = null//广告容器
    /**
     * Passed to AdManager as the skip view for the embedded ad loaded by showAd().
     */
    private var adView: View? = null //广告跳过按钮
    private var dialogTimeClose: ImageView? = null//关闭按钮
    /**
     * Shows the countdown digits; codeStatus() swaps it with dialogTimeClose when the countdown
     * ends.
     */
    private var dialogTime: TextView? = null //倒计时
    private var goldMultipleIv: ImageView? = null //领取金币倍数按钮背景
    /**
     * Visible only when double is above zero, and hidden again after any video or claim outcome.
     */
    private var doubleBut: RelativeLayout? = null//翻倍按钮
    private var goldTv: TextView ? = null//金币数量
    private var moneyTv: TextView ? = null//金额
    private var titleTv: TextView ? = null//标题
    private var noteTv: TextView ? = null//备注

    /**
     * initView() must run after setContentView, because findViewById on the dialog searches only
     * the content view that has been set.
     */
    fun show() {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.act_dialog, null)
        view.setBackgroundResource(R.color.color_black)
        dialog = Dialog(activity, R.style.dialogStyle)
        dialog?.setContentView(view)
        initView()
        val manager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metrics)
        val dialogWindow = dialog?.window
        dialogWindow?.setWindowAnimations(R.style.dialogStyle)
        dialogWindow?.setBackgroundDrawableResource(R.color.color_black)
        // Outside touches and the back key cannot dismiss the dialog, so the close button revealed
        // after the countdown is the only way out that runs dialogCallBack.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        // With delay set, views, the balance request and the countdown are already running while
        // the window stays hidden for about 1.1 seconds.
        if (delay) {
            Observable.timer(1100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    var mDisposable: Disposable? = null

                    override fun onSubscribe(d: Disposable) {
                        mDisposable = d
                    }

                    override fun onNext(aLong: Long) {
                        Jlog.v("定时器2", aLong)
                    }

                    override fun onError(e: Throwable) {
                        Jlog.e("定时器3", e.message as Any)
                    }

                    override fun onComplete() {
                        // The timer emits once and then completes, so the dialog is shown exactly
                        // once on the main thread.
                        dialog?.show()
                        mDisposable?.let {
                            if (mDisposable!!.isDisposed) {
                                mDisposable!!.dispose()
                            }
                        }
                    }
                })
        } else {
            dialog?.show()
        }
    }

    private fun initView() {
        val imageView = dialog?.findViewById<ImageView>(R.id.top_img_bg)
        val animation = AnimationUtils.loadAnimation(activity, R.anim.anim_round_rotate)
        //使用ImageView显示动画
        animation.interpolator = LinearInterpolator()//设置动画匀速运动
        imageView?.startAnimation(animation)
        doubleBut = dialog?.findViewById(R.id.video)
        // A zero or negative double hides the doubling button.
        if (double > 0) {
            doubleBut?.visibility = View.VISIBLE
        } else {
            doubleBut?.visibility = View.GONE
        }
        goldTv = dialog?.findViewById(R.id.gold)
        moneyTv = dialog?.findViewById(R.id.money)
        titleTv = dialog?.findViewById(R.id.size)
        if (isTurn) {
            dialog?.findViewById<ImageView>(R.id.dialog_img_icon)?.setImageResource(R.drawable.dialog_congratulations )
        }
        // With no usable title, a default title is built whose span covers size plus the two
        // characters after it; for example, size "50" gives a startIndex of 4, so the last four
        // characters are coloured.
        if (title != null && DataUtil.isNotEmpty(title.toString())) {
            titleTv?.text = title
        } else {
            titleTv?.text = textColor(activity,"恭喜获得" + size + "金币", size.length + 2)
        }
        noteTv = dialog?.findViewById(R.id.note)
        // An empty note hides the note view.
        if (DataUtil.isNotEmpty(note)) {
            noteTv?.text = note
            noteTv?.visibility = View.VISIBLE
        } else {
            noteTv?.visibility = View.GONE
        }
        frameLayout = dialog?.findViewById(R.id.ad_container)
        // goldTv and moneyTv are assigned above, so the balance callback has views to fill even if
        // it returns quickly.
        notifyGold()
        adView = dialog?.findViewById(R.id.ad_view)
        dialogTimeClose = dialog?.findViewById(R.id.dialog_time_close)
        dialogTime = dialog?.findViewById(R.id.dialog_time)
        // Dismisses first, then reports number to the caller.
        dialogTimeClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog?.dismiss()
                dialogCallBack?.onCallBack(number)
            }
        })
        doubleBut?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showVideoAd()
            }
        })
        goldMultipleIv = dialog?.findViewById(R.id.gold_multiple_iv)
        // 0 hides the multiplier image, 1 picks the single image, and any other value, including a
        // negative one, picks the double image.
        when (double) {
            0 -> {
                goldMultipleIv?.visibility = View.GONE
            }
            1 -> {
                goldMultipleIv?.setImageResource(R.drawable.gold_one_bg)
            }
            else -> {
                goldMultipleIv?.setImageResource(R.drawable.gold_double_bg)
            }
        }
        //广告倒计时
        codeStatus()
    }

    /**
     * 显示弹窗内广告
     */
    private fun showAd() {
        // The embedded ad loads only when AppContext.guideBean is set; it fills frameLayout at
        // positionId1, and the container is hidden if loading fails.
        if (AppContext.guideBean != null) {
            AdManager.instance.setContext(activity).
            setPositionID(positionId1).setFrameLayout(frameLayout)
                .setMargin(25F)
                .setSkipView(adView)
                .adCallBack(object : AdBaseCallBack {
                    override fun onSuccess() {
                    }
                    override fun onRenderSuccess() {
                    }
                    override fun onError() {
                        frameLayout?.visibility = View.GONE
                    }
                    override fun getRewardVideoAd(
                        ad: TTRewardVideoAd?,
                        rewardVideoAD: RewardVideoAD?
                    ) {
                    }
                    override fun getWeakHandler(handler: WeakHandler?) {
                    }
                })
                .show()
        }
    }

    /**
     * 关闭按钮倒计时
     */
    private fun codeStatus() {
        dialogTimeClose?.visibility = View.GONE
        dialogTime?.visibility = View.VISIBLE
        // intervalRange(1, 4, 0, 1 s) emits 1, 2, 3 and 4 at 0, 1, 2 and 3 seconds, so the close
        // button appears about three seconds after the dialog is built.
        Flowable.intervalRange(1, 4, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                Jlog.v("弹窗倒计时", it)
                // The first tick, which arrives at once, triggers the embedded ad load.
                if (it == 1L) {
                    showAd()
                }
                // Trace: tick 1 gives time 2 and shows "3", tick 2 shows "2", tick 3 shows "1",
                // and tick 4 gives time -1, which hides the countdown and shows the close button.
                val time = 3 - it
                if (time >= 0) {
                    dialogTime?.text = (time + 1).toString()
                } else {
                    dialogTime?.visibility = View.GONE
                    dialogTimeClose?.visibility = View.VISIBLE
                }
            }.doOnComplete {
                // Repeats the final swap on completion, so the close button shows even if the last
                // tick's branch did not.
                dialogTime?.visibility = View.GONE
                dialogTimeClose?.visibility = View.VISIBLE
            }
            .subscribe()
    }

    /**
     * 关闭自定义插屏广告
     */
    private fun closeAd() {

        val random = (1..10).random()
        if (isTurn && random > 4) {
            AdManager.instance.setContext(activity).
            setPositionID(6012)
                .adCallBack(object : AdBaseCallBack {
                    override fun onSuccess() {
                        AdManager.instance.destroy()
                        dialog?.dismiss()
                        dialogCallBack?.onCallBack(number)
                    }
                    override fun onRenderSuccess() {
                    }
                    override fun onError() {
                        dialog?.dismiss()
                        dialogCallBack?.onCallBack(number)
                    }
                    override fun getRewardVideoAd(
                        ad: TTRewardVideoAd?,
                        rewardVideoAD: RewardVideoAD?
                    ) {
                    }
                    override fun getWeakHandler(handler: WeakHandler?) {
                    }
                })
                .show()
        } else {
            AdManager.instance.destroy()
            dialog?.dismiss()
            dialogCallBack?.onCallBack(number)
        }
    }


    /**
     * Callback interface with a single no-argument click method.
     */
    interface DialogButClick {
        fun click()
    }

    /**
     * Receives number when the dialog is closed through its close button.
     */
    interface DialogCallBack {
        fun onCallBack(number: Int)
    }


    /**
     * startIndex counts back from the end of msg, not forward from the start: "恭喜获得0金币" with 3
     * colours "0金币". It must lie between 0 and msg.length for setSpan to accept the range.
     */
    private fun textColor(context: Context, msg: String, startIndex: Int): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(msg)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_yellow_red))
        spannableString.setSpan(
            colorSpan,
            msg.length - startIndex,
            msg.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * 获取金币数量
     */
    private fun notifyGold() {
        // Sends only the access token; the reply fills the balance views.
        val params = HashMap<String, Any>()
        params[HttpConfig.UserGold.ACCESS_TOKEN] = UserInfo.accessToken
        HttpUtil.post(
            HttpConfig.UserGold.ACTION,
            params,
            UserBean::class.java,
            object : HttpCallBack<UserBean> {
                override fun onSuccess(t: UserBean?) {
                    Jlog.v(t)
                    // A null body or a failed request falls back to the cached UserInfo gold and
                    // money, so the views are filled in every case.
                    if (t == null) {
                        goldTv?.text = UserInfo.gold
                        moneyTv?.text = "≈" + UserInfo.money + "元"
                    } else {
                        goldTv?.text = t.balance_coin
                        moneyTv?.text = "≈" + t.balance_money + "元"
                    }
                }
                override fun onFailure(error: String) {
                    Jlog.e(error)
                    goldTv?.text = UserInfo.gold
                    moneyTv?.text = "≈" + UserInfo.money + "元"
                }
                override fun onCompleted() {
                }
            })
    }

    /**
     * 显示视频广告
     */
    private fun showVideoAd() {
        Jlog.v("广告", "加载视频")
        if (AppContext.guideBean != null) {
            AdManager.instance
                .setContext(activity)
                .setPositionID(positionIdDou)
                .setRewardAmount(double)
                .adCallBack(object : AdBaseCallBack {
                    // A completed video hides the button and claims the doubled reward through
                    // receive().
                    override fun onSuccess() {
                        doubleBut?.visibility = View.GONE
                        receive()
                    }
                    override fun onRenderSuccess() {
                    }
                    override fun onError() {
                        doubleBut?.visibility = View.GONE
                        noteTv?.text = "翻倍失败"
                    }
                    override fun getRewardVideoAd(
                        ad: TTRewardVideoAd?,
                        rewardVideoAD: RewardVideoAD?
                    ) {
                        // The first video object takes priority; if both are null, the button is
                        // hidden and nothing plays.
                        if (ad != null) {
                            ad.showRewardVideoAd(activity)
                        } else if (rewardVideoAD != null) {
                            rewardVideoAD.showAD()
                        } else {
                            doubleBut?.visibility = View.GONE
                        }
                    }
                    override fun getWeakHandler(handler: WeakHandler?) {
                    }
                })
                .show()
        }
    }

    /**
     * 领取金币数量
     */
    private fun receive() {
        // Posts the claim with log_id used as both LOG_ID and PARENT_ID, the task id, size as the
        // coin count, task_double and a status of 0.
        val params = HashMap<String, Any>()
        params[HttpConfig.ReceiveGold.ACCESS_TOKEN] = UserInfo.accessToken
        params[HttpConfig.ReceiveGold.LOG_ID] = log_id
        params[HttpConfig.ReceiveGold.TASK_ID] = id
        params[HttpConfig.ReceiveGold.PARENT_ID] = log_id
        params[HttpConfig.ReceiveGold.TASK_COIN] = size
        params[HttpConfig.ReceiveGold.TASK_DOUBLE] = task_double
        params[HttpConfig.ReceiveGold.STATUS] = 0
        HttpUtil.post(HttpConfig.ReceiveGold.ACTION, params, ReceiveBean::class.java, object :
            HttpCallBack<ReceiveBean> {
            override fun onSuccess(t: ReceiveBean?) {
                Jlog.v(t)
                doubleBut?.visibility = View.GONE
                if (t != null) {
                    // The coloured span covers the returned coin count plus its two trailing
                    // characters; for example, task_coin "100" colours "100金币".
                    titleTv?.text = textColor(activity,"恭喜获得" + t.task_coin + "金币",(t.task_coin + "金币").length)
                    noteTv?.visibility = View.VISIBLE
                    noteTv?.text = "翻倍成功"
                } else {
                    // A null body is treated like a failure and shows a zero-coin title.
                    titleTv?.text = textColor(activity,"恭喜获得" + "0金币",3)
                    noteTv?.visibility = View.VISIBLE
                    noteTv?.text = "翻倍失败"
                }
                // Only a successful reply refreshes the balance; onFailure leaves the old figures
                // in place.
                notifyGold()
            }
            override fun onFailure(error: String) {
                doubleBut?.visibility = View.GONE
                Jlog.e(error)
                titleTv?.text = textColor(activity,"恭喜获得" + "0金币",3)
                noteTv?.visibility = View.VISIBLE
                noteTv?.text = "翻倍失败"
            }
            override fun onCompleted() {
            }
        })
    }
}
