/*
 * Shows the result dialog after a game round: a success layout with coins and a multiplier badge
 * when answer is null, otherwise a failure layout. show() inflates and configures the dialog.
 * After a 600 ms timer it hides the progress indicator, starts the countdown in codeStatus and
 * displays the dialog. The countdown loads the first feed ad and reveals the close button after
 * about three seconds. The video button runs a rewarded video through AdManager, and its callback
 * either multiplies the shown coins or swaps to a separate answer dialog. The videoClick flag
 * blocks a second video request until the first succeeds or fails.
 */
package com.xw.dddt.utils.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.benyanyi.loglib.Jlog
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.dddt.R
import com.xw.dddt.ad.AdManager
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.handler.WeakHandler
import com.oblalio.base.utils.OnClickTime

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * When size and double are both -1, initView hides the coin text and the video button, for either
 * layout.
 */
class PlayDialog(
    var activity: Activity,//上下文
    var size: Int,//金币数
    var double: Int,//金币倍数
    var extra: String,//广告标识
    var positionId1: Int,//倒计时的信息流
    var positionIdDou: Int,// 双倍金币的激励视屏广告
    var positionId2: Int,//双倍金币激励视屏回调后的信息流,如果没观看则没有
    var answer: String?,//答案,不为空时显示失败页面
    var explanation: String?,
    var callable: CallBack//各种点击事件的回调
) {
    private var message: TextView? = null
    private var messageLeft: TextView? = null
    private var videoBut: RelativeLayout? = null
    private var frameLayout: FrameLayout? = null
    private var adView: View? = null
    private var dialogTimeClose: ImageView? = null
    private var dialogTime: TextView? = null
    private var nextBtn: ImageView? = null
    private var dialog: Dialog? = null
    private var goldMultipleIv: ImageView? = null
    /**
     * Set to false on a video tap and set back to true on ad error, or on success in the failure
     * layout; after success in the success layout it stays false, because the button is then
     * hidden.
     */
    private var videoClick: Boolean = true


    fun show() {
        ProgressDialog.show(activity)
        val inflater: LayoutInflater = LayoutInflater.from(activity)

        // A non-null answer, even an empty one, selects the failure layout, and only the success
        // branch of initView looks up the next button and the multiplier badge.
        val v: View = if (answer == null) {
            inflater.inflate(R.layout.dialog_game_success, null)
        } else {
            inflater.inflate(R.layout.dialog_game_failure, null)
        }

        v.setBackgroundResource(R.color.color_black)// 设置布局背景
        dialog = Dialog(activity, R.style.dialogStyle)
        dialog?.setContentView(v)
        // Must run after setContentView, because the dialog's findViewById searches only the
        // content that has been set.
        initView()
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        val window = dialog?.window
        window?.setWindowAnimations(R.style.dialogStyle)
        window?.setBackgroundDrawableResource(R.color.color_black)
        // With outside touches and back presses disabled, the dialog closes only through the next
        // button, the timer close icon or the answer dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        // The timer emits a single 0 and then completes, so onComplete runs once on the main
        // thread, after the progress indicator has covered the 600 ms wait.
        Observable.timer(600, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                var mDisposable: Disposable? = null
                override fun onComplete() {
                    ProgressDialog.dismiss()
                    codeStatus()
                    dialog?.show()
                    if (mDisposable != null) {
                        if (mDisposable!!.isDisposed) {
                            mDisposable!!.dispose()
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    mDisposable = d
                }

                override fun onNext(t: Long) {
                    Jlog.v("定时器2", t)
                }

                override fun onError(e: Throwable) {
                    Jlog.e("定时器3", e.message as Any)
                }
            })
    }


    /**
     * 初始化 View
     */
    private fun initView() {
        message = dialog?.findViewById(R.id.message)
        videoBut = dialog?.findViewById(R.id.video)
        frameLayout = dialog?.findViewById(R.id.ad_container)
        adView = dialog?.findViewById(R.id.ad_view)
        dialogTimeClose = dialog?.findViewById(R.id.dialog_time_close)
        dialogTime = dialog?.findViewById(R.id.dialog_time)

        if (answer == null) {// 成功页面

            messageLeft = dialog?.findViewById(R.id.message_left)
            message?.text = ("${size}金币")
            nextBtn = dialog?.findViewById(R.id.next_btn)
            nextBtn?.setOnClickListener {
                dialog?.dismiss()
                callable.closeClick()
            }
            goldMultipleIv = dialog?.findViewById(R.id.gold_multiple_iv)

            // 0 hides the badge, 1 shows the single badge and any other value, including -1, shows
            // the double badge.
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
            // The top image spins with a linear interpolator, so it turns at a constant speed.
            val iv = dialog?.findViewById<ImageView>(R.id.top_img_bg)
            val rotate: Animation =
                AnimationUtils.loadAnimation(activity, R.anim.anim_round_rotate)
            rotate.interpolator = LinearInterpolator()
            iv?.startAnimation(rotate)

        }

        // This check sits outside the success branch, so it also hides the coin views of the
        // failure layout when they exist.
        if (size == -1 && double == -1) {
            dialog?.findViewById<TextView>(R.id.message_left)?.visibility = View.GONE
            message?.visibility = View.GONE
            videoBut?.visibility = View.GONE
        }
        initListener()

    }

    /**
     * 初始化点击
     */
    private fun initListener() {
        // A tap is dropped if it is a fast double click or a request is already pending; otherwise
        // callable is told first and then the video is requested.
        videoBut?.setOnClickListener {
            Jlog.v("答题弹窗", videoClick)
            if (!OnClickTime.isFastDoubleClick()) {
                if (videoClick) {
                    videoClick = false
                    callable.videoClick()
                    initVideoAd()
                }
            }
        }
        dialogTimeClose?.setOnClickListener {
            dialog?.dismiss()
            callable.closeClick()
        }
    }

    /**
     * 初始化 信息流广告
     */
    private fun initDrawAd(positionId: Int) {
        // Loads a feed ad into frameLayout with a margin of 25 and adView as the skip view; only
        // onError acts, by hiding the container.
        AdManager.getInstance().setContext(activity)
            .setPositionID(positionId).setFrameLayout(frameLayout).setMargin(25f).setSkipView(adView)
            .adCallBack(object : AdBaseCallBack {
                override fun onSuccess() {

                }

                override fun onError() {
                    frameLayout?.visibility = View.GONE
                }

                override fun getWeakHandler(handler: WeakHandler?) {

                }

                override fun getRewardVideoAd(
                    ttRewardVideoAd: TTRewardVideoAd?,
                    rewardVideoAD: RewardVideoAD?
                ) {

                }

                override fun onRenderSuccess() {

                }
            }).show()
    }

    /**
     * 初始化 激励视频广告
     */
    private fun initVideoAd() {
        // The reward amount passed is the multiplier double, not the coin count.
        AdManager.getInstance().setContext(activity)
            .setPositionID(positionIdDou).setRewardAmount(double).setExtra(extra).adCallBack(object : AdBaseCallBack {
                override fun onSuccess() {
                    Jlog.v("答题弹窗", "onSuccess1")
                    callable.comeBack()
                    // In the failure layout the answer dialog replaces this one; in the success
                    // layout the reward is applied in place, e.g. size 50 and double 2 show
                    // "100金币" and swap the video button for the next button.
                    if (answer != null) {
                        Jlog.v("答题弹窗", "onSuccess2")
                        videoClick = true
                        answerDialog()
                    } else {
                        nextBtn?.visibility = View.VISIBLE
                        videoBut?.visibility = View.GONE
                        message?.text = ("${size * double}金币")
                    }
                }

                override fun onError() {
                    Jlog.v("答题弹窗", "onError")
                    videoClick = true
                }


                override fun getWeakHandler(handler: WeakHandler?) {

                }

                override fun getRewardVideoAd(
                    ttRewardVideoAd: TTRewardVideoAd?,
                    rewardVideoAD: RewardVideoAD?
                ) {
                    // The first non-null ad object is shown, and then the second feed ad is loaded
                    // into the same frame while the video plays.
                    if (ttRewardVideoAd != null) {
                        ttRewardVideoAd.showRewardVideoAd(activity)
                    } else rewardVideoAD?.showAD()
                    initDrawAd(positionId2)

                }

                override fun onRenderSuccess() {

                }

            }).show()
    }


    /**
     * 显示答案弹窗
     */
    private fun answerDialog() {
        // Builds an independent, unstyled dialog showing the answer text and a spinning image,
        // whose close button also reports closeClick.
        val inflater = LayoutInflater.from(activity)
        var layoutParams: WindowManager.LayoutParams? = null
        val view = inflater.inflate(R.layout.dialog_game_answer, null)
        val mDialog = Dialog(activity)
        view.setBackgroundResource(R.color.color_transparent_dark)
        mDialog.setContentView(view)
        val dialogMsg = mDialog.findViewById<TextView>(R.id.message)
        dialogMsg.text = answer

        val rotate: Animation =
            AnimationUtils.loadAnimation(activity, R.anim.anim_round_rotate)
        mDialog.findViewById<ImageView>(R.id.dialog_img).startAnimation(rotate)
        mDialog.findViewById<Button>(R.id.dialog_close).setOnClickListener {
            mDialog.dismiss()
            callable.closeClick()
        }
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        val window = mDialog.window
        window?.setBackgroundDrawableResource(R.color.color_transparent)
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.setCancelable(false)
        layoutParams = window?.attributes
        // The answer dialog fills the screen.
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        mDialog.show()
        // The result dialog is dismissed only after the answer dialog is shown, so the screen is
        // never left without a dialog.
        dialog?.dismiss()
    }

    /**
     * closeClick fires on every close path, videoClick fires when a video request starts and
     * comeBack fires on reward success before the UI changes.
     */
    interface CallBack {
        fun closeClick()
        fun videoClick()
        fun comeBack()
    }


    /**
     * 金币弹窗倒计时，完成后才能关闭弹窗
     */
    private fun codeStatus() {
        // The countdown starts with the close icon hidden, so the dialog cannot be closed until
        // the timer finishes.
        dialogTimeClose?.visibility = View.GONE
        dialogTime?.visibility = View.VISIBLE
        // Emits 1 to 4, one per second, starting at once; time = 3 - t shows "3", "2" and "1" for
        // t = 1 to 3, and t = 4 gives -1, which swaps the countdown for the close icon. t = 1 also
        // loads the first feed ad. The subscription is not kept, so it runs to the end even if the
        // dialog is dismissed.
        Flowable.intervalRange(1, 4, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { t ->
                Jlog.v("弹窗倒计时", t)
                //播放广告
                if (t == 1L) {
                    initDrawAd(positionId1)
                }
                val time = 3 - t
                if (time >= 0L) {
                    dialogTime?.text = (time + 1).toString()
                } else {
                    dialogTime?.visibility = View.GONE
                    dialogTimeClose?.visibility = View.VISIBLE
                }
            }
            .doOnComplete {
                // Applies the same end state as the t = 4 branch once the range completes.
                dialogTime?.visibility = View.GONE
                dialogTimeClose?.visibility = View.VISIBLE
            }
            .subscribe()


    }
}
