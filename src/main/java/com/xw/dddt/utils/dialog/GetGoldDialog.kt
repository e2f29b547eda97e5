/*
 * Shows a full-screen reward dialog that tells the user how many coins they earned. It also shows
 * their coin and money balance and offers a reward video that multiplies the reward. show must run
 * first: it builds the Dialog, and initView then binds the views, starts the rotating header,
 * requests the balance and starts a countdown. The countdown loads a banner ad at its first tick
 * and replaces its number with a close button after about three seconds. Tapping the doubling
 * button plays a reward video through AdManager. When the video succeeds, receive posts the claim,
 * rewrites the title with the granted coins and refreshes the balance.
 */
package com.xw.dddt.utils.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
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

import kotlin.random.Random

/**
 * double sets the multiplier badge and whether the doubling button shows, and is passed to
 * AdManager as the reward amount. size is the coin count used in the default title and sent as the
 * claimed coins. title and note, when non-empty, replace the default title and fill the note line.
 * delay postpones when the dialog appears.
 */
@SuppressLint("CheckResult")
class GetGoldDialog(
    var activity: Activity, var size: String, var double: Int,
    var id: Int, var log_id: String, var task_double: String,
    var title: SpannableStringBuilder?, var note: String, var positionIdVideo: Int,
    val positionId: Int, var delay: Boolean = false
) {

    /**
     * Created in show; every other method reaches its views through it, so they all depend on show
     * having run.
     */
    private var dialog: Dialog? = null

    /**
     * Bound in initView and null before that, so the safe calls on them do nothing until then.
     */
    private var goldMultipleIv: ImageView? = null
    private var doubleBut: RelativeLayout? = null
    private var goldTv: TextView? = null
    private var moneyTv: TextView? = null
    private var titleTv: TextView? = null
    private var noteTv: TextView? = null
    private var giveUpBtn: ImageView? = null

    /**
     * adContainer receives the banner from showAd; dialogTimeClose and dialogTime swap visibility
     * when the countdown ends.
     */
    private var adContainer: FrameLayout? = null
    private var dialogTimeClose: ImageView? = null
    private var dialogTime: TextView? = null

    fun show() {
        val layoutInflater = LayoutInflater.from(activity)
        // Inflated with a null parent, so the root's layout attributes are ignored and the dialog
        // window sizes the view.
        val v = layoutInflater.inflate(R.layout.dialog_get_gold, null)
        v.setBackgroundResource(R.color.color_black)
        dialog = Dialog(activity, R.style.dialogStyle)
        dialog?.setContentView(v)

        // Must come after setContentView, because initView finds every view through
        // dialog.findViewById.
        initView()

        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val window = dialog?.window
        window?.setWindowAnimations(R.style.dialogStyle)
        window?.setBackgroundDrawableResource(R.color.color_black)
        // 点击空白处不能取消弹窗
        dialog?.setCanceledOnTouchOutside(false)
        // 屏蔽物理返回键
        dialog?.setCancelable(false)

        // With delay, the dialog appears after 1100 ms on the main thread, unless the activity is
        // finishing by then. initView has already started the countdown and the balance request,
        // so about one countdown tick has passed when it appears.
        if (delay)
            Observable.timer(1100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Long> {
                override fun onNext(t: Long) {
                    Jlog.v("定时器2", t)
                }

                override fun onError(e: Throwable) {
                    Jlog.e("定时器3", e.message!!)
                }

                var mDisposable: Disposable? = null

                override fun onComplete() {
                    // Skips showing the dialog if the activity began finishing during the 1100 ms
                    // wait.
                    if (!activity.isFinishing) dialog?.show()
                    // The timer has already completed at this point, so disposing only releases
                    // the stored subscription.
                    if (null != mDisposable) if (!mDisposable!!.isDisposed) mDisposable!!.dispose()
                }

                override fun onSubscribe(d: Disposable) {
                    mDisposable = d
                }

            })
        else
            dialog?.show()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        val animationView = dialog?.findViewById<ImageView>(R.id.top_img_bg)
        // 加载动画
        val rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_round_rotate)
        // 匀速旋转
        rotateAnimation.interpolator = LinearInterpolator()
        //旋转
        animationView?.startAnimation(rotateAnimation)

        doubleBut = dialog?.findViewById(R.id.video)
        // Any positive multiplier shows the doubling button; zero or a negative value hides it.
        if (double > 0) {
            doubleBut?.visibility = View.VISIBLE
        } else {
            doubleBut?.visibility = View.GONE
        }

        goldTv = dialog?.findViewById(R.id.gold)
        moneyTv = dialog?.findViewById(R.id.money)
        titleTv = dialog?.findViewById(R.id.size)
        giveUpBtn = dialog?.findViewById(R.id.give_up_btn)
        goldMultipleIv = dialog?.findViewById(R.id.gold_multiple_iv)
        adContainer = dialog?.findViewById(R.id.ad_container)
        // 倒计时关闭弹窗
        dialogTimeClose = dialog?.findViewById(R.id.dialog_time_close)
        dialogTime = dialog?.findViewById(R.id.dialog_time)

        // Picks the badge from the multiplier: 0 hides it, 1 and 10 have their own images, and
        // every other value, including 2 or a negative number, uses the double image.
        when (double) {
            0 -> {
                goldMultipleIv?.visibility = View.GONE
            }
            1 -> {
                goldMultipleIv?.setImageResource(R.drawable.gold_one_bg)
            }
            10 -> {
                goldMultipleIv?.setImageResource(R.drawable.gold_ten_bg)
            }
            else -> {
                goldMultipleIv?.setImageResource(R.drawable.gold_double_bg)
            }
        }

        // A supplied title is used only if its text is non-empty. Otherwise the default is built:
        // size "100" gives "恭喜获得100金币", with its last 5 characters, "100金币", coloured.
        if (title != null && DataUtil.isNotEmpty(title.toString())) {
            titleTv?.text = title
        } else {
            val titleStr = "恭喜获得${size}金币"
            titleTv?.text = textColor(activity, titleStr, "${size}金币".length)
        }

        noteTv = dialog?.findViewById(R.id.note)
        if (DataUtil.isNotEmpty(note)) {
            noteTv?.text = note
            noteTv?.visibility = View.VISIBLE
        } else {
            noteTv?.visibility = View.GONE
        }

        // The balance request and the countdown both start here, before the dialog is visible,
        // even when show delays its display.
        notifyGold()

        codeStatus()

        // Both this close button and the give-up button only dismiss the dialog; no claim is
        // posted.
        dialogTimeClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog?.dismiss()
            }
        })

        giveUpBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog?.dismiss()
            }
        })

        doubleBut?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 显示广告
                showVideoAd()
            }
        })
    }

    private fun videoAD() {
        // Draws from 1..10, and values 5 to 10 pass, so about 6 calls in 10 load a reward video
        // for positionIdVideo; the rest dismiss the dialog at once. Here both success and error
        // dismiss without claiming anything.
        if ((1..10).random(Random.Default) > 4) {
            AdManager.getInstance().setContext(activity)
                .setPositionID(positionIdVideo)
                .setRewardAmount(double)
                .adCallBack(object : AdBaseCallBack {
                    override fun onSuccess() {
                        dialog?.dismiss()
                    }

                    override fun onRenderSuccess() {

                    }

                    override fun onError() {
                        dialog?.dismiss()
                    }

                    // Plays whichever video object the manager returns, preferring the first; if
                    // both are null, the doubling button is hidden.
                    override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {
                        if (null != ttRewardVideoAd) {
                            ttRewardVideoAd.showRewardVideoAd(activity)
                        } else if (null != rewardVideoAD) {
                            rewardVideoAD.showAD()
                        } else {
                            doubleBut?.visibility = View.GONE
                        }
                    }

                    override fun getWeakHandler(handler: WeakHandler?) {

                    }
                }).show()
        } else {
            // 关闭弹窗
            dialog?.dismiss()
        }
    }

    // 关闭按钮倒计时
    private fun codeStatus(close: View?) {
        // Hides the given view and shows it again on the fourth tick (value 4, about 3 s in), the
        // only value for which 3 - it is negative.
        close?.visibility = View.GONE
        Flowable.intervalRange(1, 4, 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if ((3 - it) < 0) {
                    close?.visibility = View.VISIBLE
                }
            }.subscribe()
    }

    /**
     * intervalRange(1, 4, 0, 1 s) emits 1, 2, 3 and 4 at 0, 1, 2 and 3 seconds, delivered on the
     * main thread. Ticks 1 to 3 show 3, 2 and 1 (3 - it + 1). Tick 4 hides the number and shows
     * the close button, and doOnComplete repeats that switch once the range ends.
     */
    private fun codeStatus() {
        dialogTimeClose?.visibility = View.GONE
        dialogTime?.visibility = View.VISIBLE
        Flowable.intervalRange(1, 4, 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                Jlog.v("弹窗倒计时", it)
                // The banner ad is requested on the first tick, which fires immediately after the
                // countdown starts.
                if (it == 1L){
                    // 显示广告
                    showAd()
                }
                if ((3 - it) >= 0) {
                    dialogTime?.text = "${3 - it + 1}"
                } else {
                    dialogTime?.visibility = View.GONE
                    dialogTimeClose?.visibility = View.VISIBLE
                }
            }.doOnComplete {
                dialogTime?.visibility = View.GONE
                dialogTimeClose?.visibility = View.VISIBLE
            }.subscribe()
    }

    /**
     * Colours the last lengthNum characters of msg with color_yellow_red. The span runs from
     * msg.length - lengthNum to the end, so lengthNum must be between 0 and msg.length. For
     * "恭喜获得0金币" (length 7) with lengthNum 3, the span covers 4..7.
     */
    private fun textColor(context: Context, msg: String, lengthNum: Int): SpannableStringBuilder {
        //获取SpannableStringBuilder
        val spannableStringBuilder = SpannableStringBuilder(msg)
        //设置末尾 lengthNum 个字符的字体颜色
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_yellow_red)),
            msg.length - lengthNum, msg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableStringBuilder
    }

    /**
     * Posts the access token to fetch the current balance, then writes the coins and the money
     * amount into the two balance views.
     */
    private fun notifyGold() {
        val params = HashMap<String, Any>()
        params[HttpConfig.UserGold.ACCESS_TOKEN] = UserInfo.getAccessToken()
        HttpUtil.post(HttpConfig.UserGold.ACTION, params, UserBean::class.java, object : HttpCallBack<UserBean> {
            override fun onSuccess(obj: UserBean?) {
                Jlog.v(obj)
                // A null body falls back to the values cached in UserInfo, the same as a failed
                // request does. Money is shown as "≈" + amount + "元".
                if (null == obj) {
                    goldTv?.text = UserInfo.getGold()
                    moneyTv?.text = "≈" + UserInfo.getMoney() + "元"
                } else {
                    goldTv?.text = obj.balance_coin
                    moneyTv?.text = "≈" + obj.balance_money + "元"
                }
            }

            override fun onFailure(errorMsg: String) {
                Jlog.e(errorMsg)
                goldTv?.text = UserInfo.getGold()
                moneyTv?.text = "≈" + UserInfo.getMoney() + "元"
            }

            override fun onCompleted() {

            }
        })
    }

    /**
     * Loads a non-video ad for positionId into adContainer with a margin of 25f. Only an error has
     * a visible effect here: it hides the container.
     */
    private fun showAd() {
        AdManager.getInstance().setContext(activity).setPositionID(positionId)
                .setFrameLayout(adContainer)
                .setMargin(25f).adCallBack(object : AdBaseCallBack {
                    override fun onSuccess() {

                    }

                    override fun onRenderSuccess() {

                    }

                    override fun onError() {
                        adContainer?.visibility = View.GONE
                    }

                    override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {

                    }

                    override fun getWeakHandler(handler: WeakHandler?) {

                    }
                }).show()
    }

    /**
     * Requests a reward video for positionIdVideo with double as the reward amount. A successful
     * view leads to the claim in receive.
     */
    private fun showVideoAd() {
        Jlog.v("广告", "加载视频")
        AdManager.getInstance().setContext(activity)
            .setPositionID(positionIdVideo)
            .setRewardAmount(double)
            .adCallBack(object : AdBaseCallBack {
                // On success, the give-up button replaces the doubling button before the reward is
                // claimed, so the video cannot be started twice from here.
                override fun onSuccess() {
                    giveUpBtn?.visibility = View.VISIBLE
                    doubleBut?.visibility = View.GONE
                    receive()
                }

                override fun onRenderSuccess() {

                }

                // On error, the doubling button is hidden and the note text becomes the failure
                // message; no claim is posted.
                override fun onError() {
                    doubleBut?.visibility = View.GONE
                    noteTv?.text = "翻倍失败"
                }

                override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {
                    if (null != ttRewardVideoAd) {
                        ttRewardVideoAd.showRewardVideoAd(activity)
                    } else if (null != rewardVideoAD) {
                        rewardVideoAD.showAD()
                    } else {
                        doubleBut?.visibility = View.GONE
                    }
                }

                override fun getWeakHandler(handler: WeakHandler?) {

                }
            }).show()
    }

    /**
     * Claims the multiplied reward. log_id is sent as both LOG_ID and PARENT_ID, together with id,
     * size, task_double and STATUS 0.
     */
    @SuppressLint("SetTextI18n")
    private fun receive() {
        val params = HashMap<String, Any>()
        params[HttpConfig.ReceiveGold.ACCESS_TOKEN] = UserInfo.getAccessToken()
        params[HttpConfig.ReceiveGold.LOG_ID] = log_id
        params[HttpConfig.ReceiveGold.TASK_ID] = id
        params[HttpConfig.ReceiveGold.PARENT_ID] = log_id
        params[HttpConfig.ReceiveGold.TASK_COIN] = size
        params[HttpConfig.ReceiveGold.TASK_DOUBLE] = task_double
        params[HttpConfig.ReceiveGold.STATUS] = 0
        HttpUtil.post(HttpConfig.ReceiveGold.ACTION, params, ReceiveBean::class.java, object : HttpCallBack<ReceiveBean> {
            override fun onSuccess(obj: ReceiveBean?) {
                Jlog.v(obj)
                doubleBut?.visibility = View.GONE
                // The title shows the coin count the server returned, not size. A null body is
                // shown as 0 coins with the failure note made visible.
                if (null != obj) {
                    val str = "恭喜获得${obj.task_coin}金币"
                    titleTv?.text = textColor(activity, str, "${obj.task_coin}金币".length)
                } else {
                    val str = "恭喜获得0金币"
                    titleTv?.text = textColor(activity, str, "0金币".length)
                    noteTv?.visibility = View.VISIBLE
                    noteTv?.text = "翻倍失败"
                }

                // 通知拥有的金币
                notifyGold()

            }

            // Shows the same 0-coin title and failure note as a null body, but unlike the success
            // path it does not refresh the balance.
            override fun onFailure(errorMsg: String) {
                doubleBut?.visibility = View.GONE
                Jlog.e(errorMsg)
                val str = "恭喜获得0金币"
                titleTv?.text = textColor(activity, str, "0金币".length)
                noteTv?.visibility = View.VISIBLE
                noteTv?.text = "翻倍失败"
            }

            override fun onCompleted() {

            }
        })

    }
}
