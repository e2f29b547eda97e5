/*
 * Builds and shows the app's modal dialogs (privacy consent, new-user red packet, sign-in
 * reminder, sign-in coin reward, signed-in notice and web page) and sends each one's button clicks
 * back to a caller-supplied DialogListener. Callers use one of the two showDialog overloads, which
 * switch on DialogType, call a private builder and keep the returned Dialog in one shared field
 * that getDialog exposes. Each builder inflates a layout, wires click listeners, makes the window
 * background transparent, blocks back-press and outside-touch cancelling, and then shows the
 * dialog. The coin dialog and the notice dialog fill their balance labels through getGold, which
 * also updates the cached UserInfo. The coin dialog drives AdManager for a banner and a reward
 * video, and after the video it posts the doubled reward through receive.
 */
package com.xw.dddt.utils.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.benyanyi.loglib.Jlog
import com.benyanyi.permissionlib.PermissionCallBack
import com.benyanyi.permissionlib.PermissionHelper
import com.benyanyi.permissionlib.msg.FailureMsg
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.tencent.smtt.sdk.WebViewClient
import com.xw.dddt.R
import com.xw.dddt.ad.AdManager
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.application.AppContext
import com.xw.dddt.bean.ReceiveBean
import com.xw.dddt.bean.UserBean
import com.xw.dddt.config.Code
import com.xw.dddt.config.DialogType
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.handler.WeakHandler
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.web.activity.WebActivity
import com.xw.dddt.utils.CalendarReminderUtils
import com.xw.dddt.weight.web.BaseWebView
import com.xw.dddt.weight.web.js.GoldBean
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.SharedUtil
import com.oblalio.base.utils.toast.ShowToast
import com.oblalio.base.utils.toast.ToastType

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Singleton holder: every field here is shared by all callers for the life of the process, so a
 * dialog or position ID stored from one screen is still there when another screen calls in.
 */
object DialogUtil {

    private var positionID1 = 0

    private var positionIDDou = 0

    private var positionID2 = 0

    /**
     * Overwrites all three stored position IDs together; each call fully replaces the previous
     * set.
     */
    fun setPositionID(positionID1: Int, positionIDDou: Int, positionID2: Int) {
        DialogUtil.positionID1 = positionID1
        DialogUtil.positionIDDou = positionIDDou
        DialogUtil.positionID2 = positionID2
    }

    /**
     * Callback pair the dialogs report to. Which button fires onSuccess or onError differs per
     * dialog, and the close buttons of the sign and notice dialogs fire neither.
     */
    interface DialogListener {
        /**
         * 成功时的回调
         */
        fun onSuccess()

        /**
         * 错误时的回调
         */
        fun onError()
    }

    /**
     * 对话框
     */
    private var dialog: Dialog? = null

    /**
     * 获取对话框
     */
    fun getDialog(): Dialog? {
        // Returns the dialog last stored by showDialog or setDialog. A showDialog call whose type
        // reaches the empty else branch leaves the previous value here, so this is not proof that
        // the latest call showed anything.
        return dialog
    }

    /**
     * 设置对话框
     */
    fun setDialog(dialog: Dialog?) {
        // Lets a caller replace the stored dialog, or clear it with null after dismissing it.
        DialogUtil.dialog = dialog
    }

    /**
     * 展示对话框
     *
     * @param activity 上下文
     * @param dialogType 对话框类型
     */
    fun showDialog(activity: Activity, dialogType: DialogType, dialogListener: DialogListener,
                   msg: String = "", height: Int = 0, width: Int = 0, cash: String = "", title: String = "") {

        // This overload builds PROTOCOL, NEW_USER, SIGN, EXCESS and WEB. Every other type,
        // SIGN_GOLD included, falls to the empty else branch and shows nothing. msg is the sign
        // message for SIGN and the page URL for WEB; height and width only matter for WEB, and
        // cash only for NEW_USER.
        when (dialogType) {

            DialogType.PROTOCOL -> dialog = showProtocol(activity, dialogListener)

            DialogType.NEW_USER -> dialog = showNewUserHongbao(activity, dialogListener, cash)

            // title and msg are always passed on, so showSign's own defaults never apply from
            // here. With this overload's defaults of "" both labels are empty and the button text
            // becomes 确定.
            DialogType.SIGN -> dialog = showSign(activity, dialogListener, title, msg)

            DialogType.EXCESS -> dialog = showExcess(activity, dialogListener)

            DialogType.WEB -> dialog = showWeb(activity, msg, height, width)

            else -> {
            }

        }

    }

    /**
     * 显示签到金币Dialog
     *
     * @param activity 上下文
     * @param dialogType 类型
     * @param goldBean 签到金币实体类
     */
    fun showDialog(activity: Activity, dialogType: DialogType, dialogListener: DialogListener,
                   goldBean: GoldBean, msg: String = "", height: Int = 0, width: Int = 0, cash: String = "") {

        // Same dispatch as the first overload, plus SIGN_GOLD. goldBean is required for every type
        // but is only read by SIGN_GOLD.
        when (dialogType) {

            DialogType.PROTOCOL -> dialog = showProtocol(activity, dialogListener)

            DialogType.NEW_USER -> dialog = showNewUserHongbao(activity, dialogListener, cash)

            // Calls showSign without a title or message, so its built-in defaults fill both labels
            // and the button keeps its layout text.
            DialogType.SIGN -> dialog = showSign(activity, dialogListener)

            DialogType.EXCESS -> dialog = showExcess(activity, dialogListener)

            DialogType.WEB -> dialog = showWeb(activity, msg, height, width)

            // Only this overload can show the coin reward dialog, because that dialog is built
            // entirely from goldBean.
            DialogType.SIGN_GOLD -> dialog = showSignGold(activity, goldBean, dialogListener)

            else -> {
            }

        }

    }

    /**
     * 隐私协议协议对话框
     */
    private fun showProtocol(activity: Activity, dialogListener: DialogListener): Dialog? {

        val dialog: Dialog?

        val view = LayoutInflater
                .from(activity)
                .inflate(R.layout.dialog_protocol, null)
        // The rounded drawable is set on the root view, and the window background is made
        // transparent further down, so only this drawable is visible.
        view!!.setBackgroundResource(R.drawable.dialog_bg)

        dialog = Dialog(activity)
        dialog.setContentView(view)

        val but_agree = dialog.findViewById<Button>(R.id.protocol_but_yes)
        but_agree.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Consent is saved first, then the dialog is dismissed, and only then is onSuccess
                // fired. The listener therefore runs with the dialog already gone.
                SharedUtil.getInstance().saveShaBoolean(Code.ShaKey.PROTOCOL_START_DIALOG, false)
                dialog.dismiss()
                dialogListener.onSuccess()
            }
        })

        val but_refuse = dialog.findViewById<TextView>(R.id.protocol_but_no)
        but_refuse.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Refusing only shows a toast. The dialog cannot be cancelled, so the agree button
                // is the only way to close it from here.
                ShowToast.getInstance(activity)
                        .customizeShow("请你同意授权，否则将无法使用多多答题APP功能",
                                ToastType.CENTER)
            }
        })

        val tv_msg = dialog.findViewById<TextView>(R.id.protocol_msg)
        // Turns the two document titles inside the message into blue links that can be tapped.
        protocolText(tv_msg!!, activity)


        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.getDefaultDisplay()
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)

        val window = dialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Neither a touch outside the dialog nor the back key closes it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()

        return dialog
    }

    /**
     * 隐私协议协议文字
     */
    private fun protocolText(textView: TextView, activity: Activity) {
        val protocolStr = activity.resources.getString(R.string.first_start_protocol)

        val builder = SpannableStringBuilder(protocolStr)

        // The string resource must contain both 《用户协议》 and 《隐私政策》. A missing title gives index -1,
        // and setSpan rejects a negative start.
        val userAgreement1 = protocolStr.indexOf("《用户协议》")
        val privacyPolicy1 = protocolStr.indexOf("《隐私政策》")

        // lastIndexOf finds a second mention of each title. If a title appears only once, the
        // first and last index are equal and the same range is styled twice.
        val userAgreement2 = protocolStr.lastIndexOf("《用户协议》")
        val privacyPolicy2 = protocolStr.lastIndexOf("《隐私政策》")

        // 6 is the character length of each bracketed title: 《用户协议》 is 《, four Han characters and
        // 》. The boolean picks the user-agreement URL (true) or the privacy URL (false).
        protocolText(builder, userAgreement1, 6, activity, true)
        protocolText(builder, privacyPolicy1, 6, activity, false)
        protocolText(builder, userAgreement2, 6, activity, true)
        protocolText(builder, privacyPolicy2, 6, activity, false)

        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the spans
        // only colour the text.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = builder
    }

    /**
     * 隐私协议协议文字（子函数）
     */
    private fun protocolText(spannableBuilder: SpannableStringBuilder, startIndex: Int,
                             length: Int, activity: Activity,isUserProtocol:Boolean) {
        // Colours the range [startIndex, startIndex + length). SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge outside the span.
        spannableBuilder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_blue1)),
                startIndex,
                startIndex + length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {

                // The URLs come from AppContext's guide bean; while it is null, a tap does
                // nothing.
                if (AppContext.getGuideBean() == null) return

                val url: String?

                if(isUserProtocol){
                    // isUserProtocol selects agreement_url; otherwise privacy_url is used.
                    url = AppContext.getGuideBean()!!.ui.agreement_url
                }else{
                    url = AppContext.getGuideBean()!!.ui.privacy_url
                }


                // An empty or missing URL also stops here, so this span never starts WebActivity
                // without an address.
                if(DataUtil.isEmpty(url))return

                // WebActivity receives the address through the bundle, under the WEB_URL key.
                val bundle = Bundle()
                bundle.putString(Code.BundleKey.WEB_URL, url)

                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtras(bundle)

                activity.startActivity(intent)
            }

            // Replaces the default link look with the same blue as the ForegroundColorSpan and no
            // underline.
            override fun updateDrawState(ds: TextPaint) {

                ds.color = ContextCompat.getColor(activity, R.color.color_blue1)

                ds.isUnderlineText = false
            }
        }

        // The clickable span covers exactly the coloured range, so the whole title can be tapped.
        spannableBuilder.setSpan(
                clickableSpan,
                startIndex,
                startIndex + length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    }

    /**
     * 新用户红包对话框
     */
    private fun showNewUserHongbao(activity: Activity, dialogListener: DialogListener, cash: String): Dialog {

        val dialog: Dialog?

        val view = LayoutInflater
                .from(activity)
                .inflate(R.layout.dialog_new_user_cash, null)

        // The same colour resource is set on the view and on the window, so no other background
        // shows around the layout.
        view.setBackgroundResource(R.color.color_transparent_mid)

        dialog = Dialog(activity)
        dialog.setContentView(view)
        val window = dialog.window
        window?.setBackgroundDrawableResource(R.color.color_transparent_mid)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        // The close button and the open button both report onSuccess, and neither dismisses the
        // dialog. The listener, or a caller using getDialog, has to close it.
        val dialog_close = dialog.findViewById<ImageView>(R.id.dialog_close)
        dialog_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialogListener.onSuccess()
            }
        })

        val but_open = dialog.findViewById<TextView>(R.id.open_hongbao_tv)
        but_open.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialogListener.onSuccess()
            }
        })

        val cashTv = dialog.findViewById<TextView>(R.id.hongbao_cash_tv)
        // cash is shown exactly as passed in, with no formatting.
        cashTv!!.setText(cash)

        // MATCH_PARENT for both width and height makes this dialog cover the whole screen.
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params

        dialog.show()

        return dialog
    }

    /**
     * 签到对话框
     */
    private fun showSign(activity: Activity, dialogListener: DialogListener, title: String = "开启签到提醒", msg: String = "连续七天领现金红包，满百可提现"): Dialog? {

        val dialog: Dialog?

        val view = LayoutInflater
                .from(activity)
                .inflate(R.layout.dialog_sign, null)

        view.setBackgroundResource(R.color.color_transparent)
        dialog = Dialog(activity)
        dialog.setContentView(view)

        val titleTv = dialog.findViewById<TextView>(R.id.dialog_sign_title)
        titleTv!!.text = title

        val msgTv = dialog.findViewById<TextView>(R.id.dialog_sign_msg)
        msgTv!!.text = msg

        // An empty msg changes the button text to 确定; any other message keeps the layout's label.
        if (msg == "") {
            val sign = dialog.findViewById<Button>(R.id.send_sign)
            sign.text = "确定"
        }

        val sign = dialog.findViewById<Button>(R.id.send_sign)
        sign!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The button does not close the dialog itself. sign passes the dialog and listener
                // on to the calendar step.
                DialogUtil.sign(activity, dialog, dialogListener)
            }
        })

        val close = dialog.findViewById<ImageView>(R.id.dialog_close)
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Close only dismisses; the listener is not told anything.
                dialog.dismiss()
            }

        })

        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.getDefaultDisplay()
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)


        val window = dialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()

        return dialog
    }


    /**
     * 点击签到
     */
    private fun sign(activity: Activity, dialog: Dialog, dialogListener: DialogListener) {
        // Asks for read and write calendar permissions, with 256 as the request code handed to
        // PermissionHelper. onPermissionComplete does nothing.
        PermissionHelper.getInstance(activity).hasPermission(256,
                object : PermissionCallBack {

                    override fun onPermissionComplete(permissionCode: Int) {

                    }

                    override fun onPermissionSuccess(permissionCode: Int) {
                        // Only a granted permission continues to the calendar reminder, which
                        // receives the dialog and the listener.
                        CalendarReminderUtils.addCalender(activity, dialog, dialogListener)
                    }

                    override fun onPermissionFailure(failureMsg: FailureMsg?) {
                        // A denied permission reports onError and leaves the dialog open.
                        dialogListener.onError()
                    }

                },
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)


    }

    /**
     * 签到对话框（金币）
     */
    private fun showSignGold(activity: Activity, goldBean: GoldBean, dialogListener: DialogListener): Dialog? {

        val dialog: Dialog?

        val view = LayoutInflater
                .from(activity)
                .inflate(R.layout.dialog_sign_gold, null)

        view.setBackgroundResource(android.R.color.transparent)

        dialog = Dialog(activity)
        dialog.setContentView(view)

        //关闭
        val dialogClose = dialog.findViewById<ImageView>(R.id.dialog_close)
        dialogClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // onSuccess fires first, then AdManager is torn down and the dialog dismissed. The
                // listener therefore runs while the dialog is still showing.
                dialogListener.onSuccess()
                AdManager.getInstance().destroy()
                dialog.dismiss()
            }
        })

        //标题
        val title = dialog.findViewById<TextView>(R.id.title)
        // Colours the title from title_index to its end. For example, a 10-character title with
        // title_index 6 gets its last four characters coloured. title_index must lie within the
        // title.
        val builder = SpannableStringBuilder(goldBean.title)
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_yellow_red)),
                goldBean.title_index,
                goldBean.title.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //备注
        val note = dialog.findViewById<TextView>(R.id.note)
        note.setText(goldBean.note)
        title.setText(builder)

        //视频区域
        val video = dialog.findViewById<RelativeLayout>(R.id.video)
        //广告区域
        val ad_container = dialog.findViewById<FrameLayout>(R.id.ad_container)
        //跳过
        val adSkip = dialog.findViewById<View>(R.id.ad_view)

        //双倍
        val multiple = dialog.findViewById<ImageView>(R.id.gold_multiple_iv)

        // task_double 0 hides the multiplier badge, 1 shows gold_one_bg, and any other value shows
        // gold_double_bg.
        when (goldBean.task_double) {
            0 -> {
                multiple?.setVisibility(View.GONE)
            }

            1 -> {
                multiple?.setImageResource(R.drawable.gold_one_bg)
            }
            else -> {
                multiple?.setImageResource(R.drawable.gold_double_bg)
            }
        }


        //第一个广告
        bannerInit(activity, goldBean.coin_sys_position_id, ad_container, adSkip)

        //关闭按钮
        signGold(dialogClose)

        //金币数量
        val goldTv = dialog.findViewById<TextView>(R.id.gold)
        //余额
        val moneyTv = dialog.findViewById<TextView>(R.id.money)
        // Fills the coin and money labels asynchronously; they keep the layout text until the
        // request answers.
        getGold(goldTv, moneyTv)


        //点击领取双倍金币
        video.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Tapping the video area requests a reward video at video_sys_position_id, with
                // task_double as the reward amount and video_extra as extra data. show() starts
                // the request, and the callbacks below handle the outcome.
                AdManager.getInstance().setContext(activity)
                        .setPositionID(goldBean.video_sys_position_id)
                        .setRewardAmount(goldBean.task_double)
                        .setExtra(goldBean.video_extra)
                        .adCallBack(object : AdBaseCallBack {
                            override fun onSuccess() {

                                Jlog.v("签到视频完成")

                                Jlog.v("签到视频完成${goldBean.double_sys_position_id}")

                                // After the video finishes, the banner is reloaded with
                                // double_sys_position_id into the same container and skip view.
                                bannerInit(activity, goldBean.double_sys_position_id, ad_container, adSkip)

                                // Hiding the video area removes the only tap target, so the
                                // doubled reward can be claimed at most once from this dialog.
                                video.visibility = View.GONE
                                // receive posts the claim with the bean's coin, task and parent
                                // IDs; success and failure are reported only by a centred toast.
                                receive(goldBean.task_coin, goldBean.task_id, goldBean.parent_id,
                                        goldBean.task_double, object : HttpCallBack<ReceiveBean> {
                                    override fun onSuccess(t: ReceiveBean?) {
                                        ShowToast.getInstance(activity).customizeShow("翻倍成功", ToastType.CENTER)
                                    }

                                    override fun onFailure(error: String) {
                                        ShowToast.getInstance(activity).customizeShow("翻倍失败", ToastType.CENTER)
                                    }

                                    override fun onCompleted() {
                                    }

                                })
                            }

                            override fun onRenderSuccess() {
                            }

                            override fun onError() {
                                // A failed ad also hides the video area, so the user cannot try
                                // again from this dialog.
                                video.visibility = View.GONE
                            }

                            override fun getWeakHandler(weakHandler: WeakHandler?) {
                            }

                            // Plays whichever provider returned an ad, with TTRewardVideoAd taking
                            // precedence over RewardVideoAD. If both are null, nothing plays.
                            override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {
                                if (ttRewardVideoAd != null) {
                                    ttRewardVideoAd.showRewardVideoAd(activity)
                                } else if (rewardVideoAD != null) {
                                    rewardVideoAD.showAD()
                                }
                            }
                        }).show()
            }
        })


        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.getDefaultDisplay()
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)

        val window = dialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Only the width is stretched to the screen; the height keeps the window's own value.
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params

        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()

        return dialog
    }

    /**
     * 隐藏关闭按钮，倒计时结束后再显示
     */
    private fun signGold(close: ImageView) {
        // INVISIBLE, not GONE, keeps the button's space, so the layout does not shift when the
        // button appears.
        close.visibility = View.INVISIBLE
        // intervalRange(1, 4, 0, 1, SECONDS) emits 1, 2, 3 and 4 at 0, 1, 2 and 3 seconds. Since 3
        // - t is negative only for t = 4, the close button appears after about three seconds.
        // Values are observed on the main thread because the handler changes a view.
        Flowable.intervalRange(1, 4, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(object : Consumer<Long> {
                    override fun accept(t: Long?) {
                        if (3 - t!! < 0) {
                            close.visibility = View.VISIBLE
                        }
                    }
                })
                .subscribe()
    }

    /**
     * Banner广告
     */
    private fun bannerInit(activity: Activity, positionID: Int, frameLayout: FrameLayout, view: View) {

        // Without a guide bean, no banner is requested and the container is left unchanged.
        if (AppContext.getGuideBean() == null) return

        // Configures the banner on the AdManager instance with the given position, container and
        // skip view. The margin passed in is 66 / 2f, which is 33f.
        AdManager.getInstance()
                .setContext(activity)
                .setPositionID(positionID)
                .setFrameLayout(frameLayout)
                .setMargin(66 / 2.toFloat())
                .setSkipView(view)
                .adCallBack(object : AdBaseCallBack {
                    // None of the banner callbacks acts on the outcome.
                    override fun onSuccess() {
                    }

                    override fun onRenderSuccess() {
                    }

                    override fun onError() {

                    }

                    override fun getWeakHandler(weakHandler: WeakHandler?) {
                    }

                    override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {

                    }

                })
                .show()

    }


    /**
     * Posts a reward claim with the current access token. parentID is sent as both LOG_ID and
     * PARENT_ID, STATUS is always 0, and the parsed ReceiveBean or error goes straight to
     * httpCallBack.
     */
    fun receive(gold: Int, id: Int, parentID: Int, taskDouble: Int, httpCallBack: HttpCallBack<ReceiveBean>) {
        val map = HashMap<String, Any>()

        map.put(HttpConfig.ReceiveGold.ACCESS_TOKEN, UserInfo.accessToken)

        map.put(HttpConfig.ReceiveGold.LOG_ID, parentID)

        map.put(HttpConfig.ReceiveGold.TASK_ID, id)

        map.put(HttpConfig.ReceiveGold.PARENT_ID, parentID)

        map.put(HttpConfig.ReceiveGold.TASK_COIN, gold)

        map.put(HttpConfig.ReceiveGold.TASK_DOUBLE, taskDouble)

        map.put(HttpConfig.ReceiveGold.STATUS, 0)

        HttpUtil.post(HttpConfig.ReceiveGold.ACTION, map, ReceiveBean::class.java, httpCallBack)
    }


    /**
     * 签到已完成对话框
     */
    private fun showExcess(activity: Activity, dialogListener: DialogListener): Dialog? {

        val dialog: Dialog?

        val view = LayoutInflater
                .from(activity)
                .inflate(R.layout.dialog_excess, null)

        view.setBackgroundResource(R.drawable.dialog_top_bg)

        dialog = Dialog(activity)
        dialog.setContentView(view)


        val closeIv = dialog.findViewById<ImageView>(R.id.dialog_close)
        closeIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Close only dismisses and reports nothing to the listener.
                dialog.dismiss()

            }
        })


        val goldTv = dialog.findViewById<TextView>(R.id.gold)
        val moneyTv = dialog.findViewById<TextView>(R.id.money)

        // Loads the current coin and money balance into the notice's labels.
        getGold(goldTv, moneyTv)

        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.getDefaultDisplay()
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)


        val window = dialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * 获取金币
     *
     * @param goldTv 金币控件
     * @param moneyTv 余额控件
     * @param isSignGold 是否是签到金币对话框
     */
    private fun getGold(goldTv: TextView, moneyTv: TextView, isSignGold: Boolean = false) {
        // Sends only the access token; the reply carries the user's current balances.
        val map = HashMap<String, Any>()
        map.put(HttpConfig.UserGold.ACCESS_TOKEN, UserInfo.accessToken)
        HttpUtil.post(HttpConfig.UserGold.ACTION, map, UserBean::class.java, object : HttpCallBack<UserBean> {
            override fun onSuccess(t: UserBean?) {
                Jlog.v(t)

                if (t != null) {
                    // UserInfo.userInfo must already be non-null. The returned coin and money
                    // balances and hb_total overwrite the cached copy. user_id is replaced only
                    // when the reply has a non-empty one, so a blank ID never wipes a known one.
                    val userInfo = UserInfo.userInfo
                    userInfo!!.balance_coin = t.balance_coin
                    userInfo.balance_money = t.balance_money

                    if (DataUtil.isNotEmpty(t.user_id)) {
                        userInfo.user_id = t.user_id
                    }

                    userInfo.hb_total = t.hb_total
                    // Assigned back through the UserInfo.userInfo property so the updated object
                    // is stored.
                    UserInfo.userInfo = userInfo

                    goldTv.setText(t.balance_coin)
                    if (isSignGold) {
                        // For example, a balance_money of 1.25 shows as ≈1.25元. isSignGold does
                        // not change the format in either branch.
                        moneyTv.setText("≈" + t.balance_money + "元")
                    } else {
                        moneyTv.setText("≈" + t.balance_money + "元")
                    }
                } else {
                    // A null reply shows 0 coins and ≈0元, the same as a failed request.
                    goldTv.setText("0")
                    if (isSignGold) {
                        moneyTv.setText("≈0元")
                    } else {
                        moneyTv.setText("≈0元")
                    }
                }
            }

            // A failed request is logged, and the labels are reset to zero.
            override fun onFailure(error: String) {
                Jlog.e(error)
                goldTv.setText("0")
                if (isSignGold) {
                    moneyTv.setText("≈0元")
                } else {
                    moneyTv.setText("≈0元")
                }
            }

            override fun onCompleted() {
            }
        })
    }

    /**
     * 网页对话框
     */
    private fun showWeb(activity: Activity, web: String, height: Int, width: Int): Dialog? {

        val dialog: Dialog?

        val view = LayoutInflater
                .from(activity)
                .inflate(R.layout.dialog_web, null)

        // The transparent view, the transparent WebView and its background drawable at alpha 0 let
        // the page's own transparency show through.
        view.setBackgroundColor(Color.TRANSPARENT)
        dialog = Dialog(activity)
        dialog.setContentView(view)

        val webView = dialog.findViewById<BaseWebView>(R.id.webView)
        webView.setBackgroundColor(Color.TRANSPARENT) // 设置背景色
        val background = webView.getBackground()
        background.setAlpha(0) // 设置填充透明度 范围：0-255
        // The first URL loads before the client is set; links followed afterwards go through
        // shouldOverrideUrlLoading.
        webView.loadUrl(web)

        webView.webViewClient = object : WebViewClient() {


            /**
             * 防止加载网页时调起系统浏览器
             */
            override fun shouldOverrideUrlLoading(view: com.tencent.smtt.sdk.WebView?, url: String?): Boolean {
                // Loading into the same view and returning true keeps navigation inside the dialog
                // instead of handing the URL to another app.
                view?.loadUrl(url)
                return true
            }

        }


        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.getDefaultDisplay()
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)

        val window = dialog.window
        window?.setBackgroundDrawableResource(R.color.color_transparent)
        val params = window?.attributes
        val screenWidth = windowManager.defaultDisplay.width
        val screenHeight = windowManager.defaultDisplay.height
        // width and height are percentages of the screen size. For example, width 80 on a
        // 1080-pixel-wide screen gives 80 * 0.01 * 1080 = 864 pixels, and 0 gives 0.
        params?.width = (width * 0.01 * screenWidth).toInt()
        params?.height = (height * 0.01 * screenHeight).toInt()
        // Back and outside taps are disabled and no close control is wired here, so closing this
        // dialog needs a caller that holds it through getDialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()

        return dialog
    }


}
