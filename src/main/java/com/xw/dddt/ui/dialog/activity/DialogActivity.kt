/*
 * Shows a reward dialog that reads its data from the launching intent's extras. Below the gold
 * amount it can offer a reward video that doubles it. initView fills in the title, note and
 * multiplier badge, then starts a four-tick countdown. The first tick loads a banner at
 * positionId1, and the close button appears only when the countdown ends. Closing returns
 * RESULT_OK with number. The video button plays a reward ad at positionIdDou; on success it loads
 * a second banner at positionId2 and asks the presenter to receive the reward. The presenter
 * reports gold and money back through notifyGold.
 */
package com.xw.dddt.ui.dialog.activity

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat

import com.benyanyi.loglib.Jlog
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.dddt.R
import com.xw.dddt.ad.AdManager
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.application.AppContext
import com.xw.dddt.bean.ReceiveBean
import com.xw.dddt.databinding.DialogModel
import com.xw.dddt.handler.WeakHandler
import com.xw.dddt.ui.dialog.presenter.DialogPresenter
import com.xw.dddt.ui.dialog.view.IDialogView
import com.oblalio.base.activity.BaseActivity
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.OnClickTime

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class DialogActivity : BaseActivity<DialogModel, IDialogView, DialogPresenter>(),IDialogView {
    private var receiveBean: ReceiveBean? = null

    private var countdown: Disposable? = null

    /**
     * Gold amount as text, shown in the default title and passed to receive.
     */
    private var size = "0"

    /**
     * Reward multiplier: a value above 0 shows the video button, and it picks the badge image and
     * the ad reward amount.
     */
    private var double = 0

    private var taskID = 0

    /**
     * Not read here; it is handed back unchanged in the close result.
     */
    private var number = 0

    private var parentID = "0"

    private var positionId1 = 0

    private var positionId2 = 0

    private var positionIdDou = 0

    private var doubleSize = "0"

    private var title = ""

    private var note = ""

    private var extra = ""


    override fun createPresenter(): DialogPresenter {

        return DialogPresenter()

    }

    override fun init(savedInstanceState: Bundle?) {

        val bundle = intent.extras

        if (bundle != null) {

            size = bundle.getString("size", "0")

            double = bundle.getInt("double", 0)

            taskID = bundle.getInt("id", 0)

            number = bundle.getInt("number", 0)

            parentID = bundle.getString("log_id", "")

            doubleSize = bundle.getString("task_double", "")

            title = bundle.getString("title", "")

            note = bundle.getString("note", "")

            positionId1 = bundle.getInt("positionId1", 0)

            positionIdDou = bundle.getInt("positionIdDou", 0)

            positionId2 = bundle.getInt("positionId2", 0)

            extra = bundle.getString("extra", "")

        } else {

            toast("领取失败")

            finish()

        }

        initView()

        initListener()

    }



    /**

     * 初始化布局

     */

    private fun initView() {

        //顶部ICON背景旋转

        val rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_round_rotate)

        rotateAnimation.interpolator = LinearInterpolator()

        viewDataBinding.topImgBg.startAnimation(rotateAnimation)

        if (double > 0) {

            viewDataBinding.video.visibility = View.VISIBLE

        } else {

            viewDataBinding.video.visibility = View.GONE

        }

        if (DataUtil.isNotEmpty(title)) {

            viewDataBinding.size.text = title

        } else {

            // With size "50", msg is "恭喜获得50金币" (8 chars) and the tail "50金币" is 4 chars, so
            // characters 4 to 8, the amount and unit, are coloured.
            viewDataBinding.size.text = textColor("恭喜获得$size" + "金币", (size + "金币").length)

        }

        if (DataUtil.isNotEmpty(note)) {

            viewDataBinding.note.text = note

            viewDataBinding.note.visibility = View.VISIBLE

        } else {

            viewDataBinding.note.visibility = View.GONE

        }

        // Here 0 hides the badge, 1 shows the single badge, and any other value, negatives
        // included, shows the double badge.
        when (double) {

            0 -> viewDataBinding.goldMultipleIv.visibility = View.GONE

            1 -> viewDataBinding.goldMultipleIv.setImageResource(R.drawable.gold_one_bg)

            else -> viewDataBinding.goldMultipleIv.setImageResource(R.drawable.gold_double_bg)

        }

        codeStatus()

        // The result arrives asynchronously through notifyGold(gold, money).
        mPresenter!!.notifyGold()

    }


    /**
     * Colours the last tailLength characters of msg and leaves the rest plain.
     */
    private fun textColor(msg: String, tailLength: Int): SpannableStringBuilder {

        val builder = SpannableStringBuilder(msg)

        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_yellow_red))

        // tailLength must not exceed msg.length, or the start goes negative and setSpan throws.
        builder.setSpan(colorSpan, msg.length - tailLength, msg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return builder

    }


    /**
     * Called on the first countdown tick; bannerInit checks guideBean again itself.
     */
    private fun adInit() {

        if (AppContext.guideBean != null) {

            bannerInit(positionId1)

        }

    }

    /**
     * banner广告
     */
    internal fun bannerInit(id: Int) {
        // The banner goes into adContainer; only onError acts, hiding the container, while the
        // other callbacks do nothing.
        if (AppContext.guideBean != null) {
            AdManager.getInstance().setContext(mActivity)
                    .setPositionID(id)
                    .setFrameLayout(viewDataBinding.adContainer)
                    .setSkipView(viewDataBinding.adView)
                    .setMargin(25f)
                    .adCallBack(object : AdBaseCallBack {

                        override fun onSuccess() {

                        }

                        override fun getWeakHandler(handler: WeakHandler?) {
                        }

                        override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {

                        }

                        override fun onRenderSuccess() {

                        }

                        override fun onError() {
                            viewDataBinding.adContainer.visibility = View.GONE
                        }

                    })
                    .show()
        }
    }


    private fun initListener() {
        viewDataBinding.dialogTimeClose.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The fast-double-click guard stops a second tap from sending setResult/finish
                // twice.
                if (!OnClickTime.isFastDoubleClick()) {

                    // The launching intent is reused, so the caller gets its own extras back with
                    // number added.
                    val intent = getIntent()

                    intent.putExtra("number", number)

                    setResult(Activity.RESULT_OK, intent)

                    finish()

                }
            }
        })

        viewDataBinding.video.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!OnClickTime.isFastDoubleClick()) {

                    // The reward amount is the multiplier, and extra is passed through to the ad
                    // request.
                    AdManager.getInstance().setContext(mActivity)

                            .setPositionID(positionIdDou)

                            .setRewardAmount(double)

                            .setExtra(extra)

                            .adCallBack(object : AdBaseCallBack {

                                override fun onSuccess() {

                                    // The second banner reuses adContainer; hiding the video
                                    // button stops the reward being claimed again from this
                                    // dialog.
                                    bannerInit(positionId2)

                                    viewDataBinding.video.visibility = View.GONE



                                    mPresenter!!.receive(size, taskID, parentID, doubleSize)

                                }

                                override fun getWeakHandler(handler: WeakHandler?) {

                                }

                                override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {

                                    // The first non-null ad object is shown, trying
                                    // ttRewardVideoAd first; if both are null, doubling is given
                                    // up.
                                    if (ttRewardVideoAd != null) {

                                        ttRewardVideoAd.showRewardVideoAd(mActivity)

                                    } else if (rewardVideoAD != null) {

                                        rewardVideoAD.showAD()

                                    } else {

                                        viewDataBinding.video.visibility = View.GONE

                                        toast("翻倍失败")

                                    }

                                }

                                override fun onRenderSuccess() {

                                }

                                override fun onError() {

                                }

                            }).show()

                }
            }
        })
    }


    /**
     * Left empty so the back key does nothing and the dialog closes only through dialogTimeClose.
     */
    override fun onBackPressed() {

    }

    override fun setReceiveBean(receiveBean: ReceiveBean?) {
        this.receiveBean = receiveBean
    }

    override fun notifyGold(gold: String, money: String) {
        viewDataBinding.gold.text = gold
        // For money "1.5" this shows "≈1.5元".
        viewDataBinding.money.text = "≈$money" + "元"
    }

    override fun setLayoutID(): Int {

        return R.layout.act_dialog

    }


    private fun codeStatus() {

        // The close button stays hidden until the countdown finishes, so the dialog cannot be
        // dismissed early.
        viewDataBinding.dialogTimeClose.visibility = View.GONE

        viewDataBinding.dialogTime.visibility = View.VISIBLE

        // intervalRange(1, 4, 0, 1, SECONDS) emits 1, 2, 3, 4 one second apart starting at once.
        // Ticks 1 to 3 give remaining 2, 1, 0 and display "3", "2", "1", and tick 4 gives -1 and
        // reveals the close button. Results are observed on the main thread so the views can be
        // changed.
        countdown = Flowable.intervalRange(1, 4, 0, 1, TimeUnit.SECONDS)

                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())

                .doOnNext { tick ->

                    Jlog.v("弹窗倒计时", tick)

                    if (tick == 1L) {

                        adInit()

                    }

                    val remaining = 3 - tick

                    if (remaining >= 0) {

                        viewDataBinding.dialogTime.text = (remaining + 1).toString()

                    } else {

                        viewDataBinding.dialogTime.visibility = View.GONE

                        viewDataBinding.dialogTimeClose.visibility = View.VISIBLE

                    }

                }

                .doOnComplete {

                    // Repeats the tick-4 switch when the stream completes, so the close button
                    // shows even if that branch was not reached.
                    viewDataBinding.dialogTime.visibility = View.GONE

                    viewDataBinding.dialogTimeClose.visibility = View.VISIBLE

                }

                .subscribe()

    }



    override fun onDestroy() {

        // Disposing first stops later ticks from touching the views of a destroyed activity.
        countdown?.dispose()

        super.onDestroy()

        AdManager.getInstance().destroy()

    }

}
