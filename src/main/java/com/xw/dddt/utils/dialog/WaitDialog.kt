/*
 * Shows a modal dialog that counts down three seconds, loads an ad into a container and offers a
 * rewarded video. Call show() first: it creates the Dialog, and initView then looks up the views
 * on it and starts the countdown, so every view field stays null until then. On the countdown's
 * first tick, showAd requests an ad at positionId into adContainer, and the icon and background
 * appear only once that ad renders. Tapping the wait button requests a reward video at
 * positionIdVideo. The dialog closes when that request succeeds, fails, or returns neither video
 * type.
 */
package com.xw.dddt.utils.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.benyanyi.loglib.Jlog
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.dddt.R
import com.xw.dddt.ad.AdManager
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.handler.WeakHandler

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * positionId selects the ad shown in adContainer; positionIdVideo selects the rewarded video
 * requested from the wait button.
 */
class WaitDialog(private val activity: Activity, private val positionId: Int, private var positionIdVideo: Int) {
    private var waitBtn: RelativeLayout? = null
    private var adContainer: FrameLayout? = null
    private var dialogBgLayout: LinearLayout? = null
    private var dialogTimeClose: ImageView? = null
    private var dialogTime: TextView? = null
    private var iconIv: ImageView? = null
    /**
     * Every view lookup and every dismiss goes through this reference, so calls made before show()
     * do nothing.
     */
    private var dialog: Dialog? = null
    fun show() {
        val inflater = LayoutInflater.from(activity)
        val v: View = inflater.inflate(R.layout.dialog_game_wait, null)//得到加载view
        v.setBackgroundResource(R.color.color_transparent_dark)
        dialog = Dialog(activity, R.style.dialogStyle)//创建自定义样式dialog

        // The content must be set before initView runs, because the Dialog's findViewById searches
        // this content view.
        dialog?.setContentView(v)
        initView()
        val wManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wManager.defaultDisplay.getMetrics(dm)
        dialog?.window?.setBackgroundDrawableResource(R.color.color_transparent_dark)
        // With both disabled, neither the back key nor an outside tap closes the dialog, which
        // leaves only the close icon and the video callbacks.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.show()
    }

    private fun initView() {
        waitBtn = dialog?.findViewById(R.id.btn_wait)
        adContainer = dialog?.findViewById(R.id.ad_container)
        dialogTimeClose = dialog?.findViewById(R.id.dialog_time_close)
        dialogTime = dialog?.findViewById(R.id.dialog_time)
        iconIv = dialog?.findViewById(R.id.icon_iv)
        dialogBgLayout = dialog?.findViewById(R.id.dialog_bg_linear)
        codeStatus()
        // codeStatus has just hidden this icon, so it cannot be tapped until the countdown ends.
        dialogTimeClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog?.dismiss()
            }
        })
        waitBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showVideoAd()
            }
        })

    }

    private fun codeStatus() {
        dialogTimeClose?.visibility = View.GONE
        dialogTime?.visibility = View.VISIBLE
        Jlog.v("topontime", System.currentTimeMillis())
        // This emits 1 through 4, the first at once and then one per second; results are observed
        // on the main thread because the callbacks change views.
        Flowable.intervalRange(1, 4, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(object : Consumer<Long> {
                    override fun accept(aLong: Long?) {
                        if (aLong != null) {
                            // The ad request fires only on the first tick, at time zero, so it
                            // loads alongside the countdown.
                            if (aLong == 1L) {
                                showAd()
                            }
                        }
                        Jlog.v("topontime", System.currentTimeMillis())
                        Jlog.v("弹窗倒计时", aLong!!)
                        // Worked example: tick 1 gives second 2 and shows "3", and ticks 2 and 3
                        // show "2" and "1". Tick 4 gives -1, which swaps the number for the close
                        // icon.
                        val second = 3 - aLong
                        if (second >= 0) {
                            dialogTime?.setText((second + 1).toString())
                        } else {
                            dialogTime?.visibility = View.GONE
                            dialogTimeClose?.visibility = View.VISIBLE
                        }

                    }
                }
                ).doOnComplete(object : Action {
                    // Completion follows the fourth tick and repeats the swap, so the close icon
                    // ends up visible either way.
                    override fun run() {
                        dialogTime?.visibility = View.GONE
                        dialogTimeClose?.visibility = View.VISIBLE
                    }

                }
                ).subscribe()

    }

    private fun showAd() {
        // The AdManager singleton is set up through chained setters before show(); only
        // onRenderSuccess reacts here.
        AdManager.getInstance()
                .setContext(activity)
                .setPositionID(positionId)
                .setFrameLayout(adContainer)
                .setMargin(25f)
                .adCallBack(object : AdBaseCallBack {
                    override fun onSuccess() {
                    }

                    override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {

                    }

                    override fun onError() {
                    }

                    override fun onRenderSuccess() {
                        // The icon and background keep their layout state until an ad actually
                        // renders.
                        iconIv?.visibility = View.VISIBLE
                        dialogBgLayout?.visibility = View.VISIBLE

                    }

                    override fun getWeakHandler(handler: WeakHandler?) {

                    }

                })
                .show()
    }

    private fun showVideoAd() {
        Jlog.v("广告", "加载视频")
        // No container is set here, unlike showAd; the video is played through the ad object
        // handed back to getRewardVideoAd.
        AdManager.getInstance()
                .setContext(activity)
                .setPositionID(positionIdVideo)
                .adCallBack(object : AdBaseCallBack {
                    override fun onRenderSuccess() {

                    }

                    override fun onSuccess() {
                        dialog?.dismiss()
                    }

                    override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {
                        // The TTRewardVideoAd is tried first and the RewardVideoAD second; if
                        // neither arrived, the dialog closes so the user is not stuck behind a
                        // non-cancelable window.
                        if (ttRewardVideoAd != null) {
                            ttRewardVideoAd.showRewardVideoAd(activity)
                        } else if (rewardVideoAD != null) {
                            rewardVideoAD.showAD()
                        } else {
                            dialog?.dismiss()
                        }
                    }

                    // A failed video request also dismisses the dialog, since it cannot be
                    // cancelled any other way.
                    override fun onError() {
                        dialog?.dismiss()
                    }

                    override fun getWeakHandler(handler: WeakHandler?) {

                    }
                })
                .show()
    }

}
