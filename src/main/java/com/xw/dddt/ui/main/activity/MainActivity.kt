/*
 * Runs the main screen: it loads a versioned web page into a Tencent smtt WebView under a progress
 * dialog, shows a banner ad, and drives a native hongbao button with a cooldown, a coin animation
 * and reward dialogs on top of the page. MainPresenter feeds it through the IMainView callbacks
 * init(guideBean), refreshHongbao and newUserDialog, and this class calls back into the presenter
 * through initHongBao, init, initJBNum and getHongBao. Start-up happens in
 * init(savedInstanceState): the protocol dialog and permission requests gate the update check and,
 * for new users, the first hongbao request, and a once-a-day sign-in dialog follows. onResume
 * reloads the page when the user changes and picks which presenter load to run, and a receiver
 * registered in onCreate reloads the page on home, recents, lock, assist or screen off. The
 * companion keeps views for static show and hide calls, and onDestroy releases the web view,
 * countdown, sound pool, receiver and those views.
 */
package com.xw.dddt.ui.main.activity

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

import com.benyanyi.loglib.Jlog
import com.benyanyi.permissionlib.PermissionCallBack
import com.benyanyi.permissionlib.PermissionHelper
import com.benyanyi.permissionlib.msg.FailureMsg
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI
import com.xw.dddt.R
import com.xw.dddt.ad.AdManager
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.application.AppContext
import com.xw.dddt.config.Code
import com.xw.dddt.config.DialogType
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.databinding.MainModel
import com.xw.dddt.handler.WeakHandler
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.AppInfo
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.friend.activity.FriendActivity
import com.xw.dddt.ui.guide.model.GuideBean
import com.xw.dddt.ui.main.presenter.MainPresenter
import com.xw.dddt.ui.main.view.IMainView
import com.xw.dddt.utils.CalendarReminderUtils
import com.xw.dddt.utils.LoadingImgView
import com.xw.dddt.utils.UpdateUtils
import com.xw.dddt.utils.dialog.DialogUtil
import com.xw.dddt.utils.dialog.ProgressDialog
import com.xw.dddt.utils.dialog.SignInBean
import com.xw.dddt.utils.dialog.SignInDialog
import com.xw.dddt.utils.dialog.WaitDialog
import com.oblalio.base.activity.BaseActivity
import com.oblalio.base.utils.OnClickTime
import com.oblalio.base.utils.SharedUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.InvocationTargetException
import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.json.JSONObject

class MainActivity : BaseActivity<MainModel, IMainView, MainPresenter>(), IMainView {
    /**
     * Stays true until the first permission refusal after the protocol dialog, so the fallback
     * request with code 18 is made at most once; onPermissionComplete reads it to tell the
     * fallback round apart from the first one.
     */
    var permissionShow = true
    /**
     * Page address built once per instance from AppInfo.h5Version, so a changed version value only
     * takes effect in a new activity.
     */
    private val url = "https://cdn.app.example/dt/"+ AppInfo.h5Version+"/index.html"
    /**
     * Set by newUserDialog and never reset in this class, so the new-user dialog opens at most
     * once per activity instance.
     */
    private var dialogIsOpen = false

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
     * unregisterReceiver throws for a receiver that was never registered.
     */
    private val mHomeKeyReceiver = HomeWatcherReceiver()
    /**
     * Seconds of cooldown left on the hongbao button; -1 means disabled (gray, no countdown) and 0
     * means ready.
     */
    private var refreshTime = -1
    /**
     * Handle to the running countdown, so that a new countdown or onDestroy can stop it.
     */
    private var refreshDisposable: Disposable? = null
    /**
     * Floats the hongbao text up and fades it out for each collected coin; it is built in initView
     * and started by getCoin.
     */
    private var mFadeOutObjectAnimator: ObjectAnimator? = null

    //音效
    private var soundPool: SoundPool? = null
    /**
     * Sample id that SoundPool.load returns in initSound and that playSound passes to play.
     */
    private var soundID: Int? = 0   //获得钞票音效


    /**
     * Runs start-up in this order: views and sound first, because later steps use the binding and
     * the sound pool, then the calendar, protocol and permission chain, the daily sign-in check,
     * the start analytics event and the banner.
     */
    override fun init(savedInstanceState: Bundle?) {
        initView()
        initSound()
        // For a user flagged as signed, stores the id in the companion so that onResume sees no
        // user change and skips a reload, then asks for calendar access with request code 256 and
        // adds a reminder only if access is granted.
        if(UserInfo.isSign){
            MainActivity.userId=UserInfo.userId
            PermissionHelper.getInstance(mActivity).hasPermission(256,object :PermissionCallBack{
                override fun onPermissionSuccess(permissionCode: Int) {
                    CalendarReminderUtils.addCalender(mActivity)
                }

                override fun onPermissionFailure(failureMsg: FailureMsg?) {
                }

                override fun onPermissionComplete(permissionCode: Int) {
                }

            },"android.permission.READ_CALENDAR","android.permission.WRITE_CALENDAR")

        }
        // Defaults to true, so the protocol dialog shows unless Code.ShaKey.PROTOCOL_START_DIALOG
        // was saved as false; while the dialog is up, the update check waits for the user to
        // accept and for the permission round.
        val protocolStartDialog = SharedUtil.getInstance().getShaBoolean(Code.ShaKey.PROTOCOL_START_DIALOG, true)
        if(protocolStartDialog){
            DialogUtil.showDialog(mActivity, DialogType.PROTOCOL, object :DialogUtil.DialogListener{
                override fun onSuccess() {
                    // If request 17 is refused, the same callback asks again once with code 18;
                    // update(true) then runs either on success or when the code-18 round reports
                    // completion, so a user who refuses still reaches the update check.
                    PermissionHelper.getInstance(mActivity).hasPermission(17,object :PermissionCallBack{
                        override fun onPermissionSuccess(permissionCode: Int) {
                            update(true)
                        }

                        override fun onPermissionFailure(failureMsg: FailureMsg?) {
                            if(permissionShow){
                                PermissionHelper.getInstance(mActivity).hasPermission(18,this)
                                permissionShow=false
                            }

                        }

                        override fun onPermissionComplete(permissionCode: Int) {
                            if(!permissionShow){
                                if(permissionCode==18){
                                    update(true)
                                }
                            }
                        }

                    },Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_WIFI_STATE)

                }

                override fun onError() {

                }

            })
        }else{
            // Without the protocol dialog the update check runs with newUser false, so no first
            // hongbao is requested.
            update()
        }

        // Temporary users skip the daily sign-in check entirely.
        if (!UserInfo.isTemporaryUser) {
            // Whole days since the epoch counted in UTC, so the value changes at UTC midnight, not
            // local midnight.
            val time = System.currentTimeMillis() / (1000 * 60 * 60 * 24)
            val userName = UserInfo.userName
            // A stored day older than today marks the first start of the day for this user name.
            // With day N stored and today N+1, the dialog opens and N+1 is saved; a second start
            // on N+1 compares equal and skips it. The save below runs in both cases.
            if (SharedUtil.getInstance(userName).getShaLong(Code.ShaKey.FIRST_START) < time) {
                openSignInDialog()
            }
            SharedUtil.getInstance(userName).saveShaLong(Code.ShaKey.FIRST_START, time)
        }
        // Logs a start event tagged with the user id on every init.
        val hashMap = HashMap<String, Any>()
        hashMap["userid"] = UserInfo.userId
        MobclickAgent.onEventObject(mContext, "start", hashMap)

        initBanner()
    }

    /**
     * Loads the banner ad for position 6025 into adLayout; the layout becomes visible only after
     * the ad reports a successful render, and the other callbacks are left empty.
     */
    private fun initBanner() {
        AdManager.getInstance().setContext(mActivity)
            .setPositionID(6025)
            .setMargin(0f)
            .setFrameLayout(viewDataBinding!!.adLayout)
            .adCallBack(object :AdBaseCallBack{
                override fun onRenderSuccess() {
                    viewDataBinding!!.adLayout.visibility=View.VISIBLE
                }

                override fun onSuccess() {

                }

                override fun onError() {

                }

                override fun getRewardVideoAd(
                    ttRewardVideoAd: TTRewardVideoAd?,
                    rewardVideoAD: RewardVideoAD?
                ) {

                }

                override fun getWeakHandler(handler: WeakHandler?) {

                }

            }).show()
    }

    /**
     * Builds the pool with the builder API from SDK 21 and with the legacy constructor below that
     * (at most 5 streams, music stream), then starts loading the coin sound.
     */
    private fun initSound() {
        soundPool=if (Build.VERSION.SDK_INT >= 21) {
            val builder = SoundPool.Builder()
            builder.build()
        } else {
            SoundPool(5, AudioManager.STREAM_MUSIC, 0)
        }

        // SoundPool loads samples asynchronously, so a play call made before loading finishes can
        // stay silent.
        soundID=soundPool?.load(this, R.raw.coin_click, 1)

    }

    private fun playSound(){

        // Plays once at 10% volume on both channels, with priority 0, no loop and normal rate.
        soundPool?.play(soundID!!, 0.1f, 0.1f, 0, 0, 1f)

    }




    // 执行打开签到Dialog
    private fun openSignInDialog() {
        // Asks the server for the sign task with the access token and opens SignInDialog only when
        // both the response and its sign_task are non-null; failures are only logged.
        val map = java.util.HashMap<String, Any>()
        map[HttpConfig.TaskSign.ACCESS_TOKEN] = UserInfo.accessToken
        HttpUtil.post(
            HttpConfig.TaskSign.ACTION,
            map,
            SignInBean::class.java,
            object : HttpCallBack<SignInBean> {
                override fun onSuccess(response: SignInBean?) {
                    if (null != response) {
                        if (null != response.sign_task) {
                            val signInDialog = SignInDialog(this@MainActivity, response)
                            signInDialog.show()
                        }
                    }
                }

                override fun onFailure(error: String) {
                    Jlog.e(error)
                }

                override fun onCompleted() {}
            })
    }
    /**
     * Shows the loading dialog that the chrome client dismisses at full progress, captures the
     * companion views, prepares the coin animation, grays the hongbao button and loads the page.
     */
    private fun initView() {

        ProgressDialog.show(mContext, "正在加载游戏......")
        loadingImgView = findViewById(R.id.hongbao_btn)
        friendLayout = findViewById(R.id.friend_btn)
        friendImgView = findViewById(R.id.friend_iv)
        // Moves hongbaoTv up 150 px over 1500 ms; the update listener ties its alpha to the same
        // animated value.
        mFadeOutObjectAnimator = ObjectAnimator.ofFloat(
            viewDataBinding!!.hongbaoTv,
            "translationY",
            0f, -150f
        )
        mFadeOutObjectAnimator?.duration = 1500
        mFadeOutObjectAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {

            override fun onAnimationUpdate(animation: ValueAnimator?) {
                val value = animation?.animatedValue as Float

                // Alpha falls linearly with the offset: 0 gives 1, -75 gives 0.5 and -150 gives 0,
                // so the text is fully transparent when the move ends.
                viewDataBinding!!.hongbaoTv.alpha = 1 + value / 150
            }
        })
        mFadeOutObjectAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {
            }
        })

        // Initial call with time -1 and isNoInit false: no animation and no dialog, and the button
        // stays gray until the presenter supplies real values.
        refreshHongbao(-1,0,0,false)

        viewDataBinding!!.webView.loadUrl(url)
        // Loads every navigation in this same web view instead of handing it off, and returning
        // true marks it handled.
        viewDataBinding!!.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view!!.loadUrl(url)
                return true
            }
        }

        viewDataBinding!!.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Full progress can arrive again on each reload; the running shake is cleared
                // before a fresh one is set, and the loading dialog is dismissed each time.
                if (newProgress == 100) {
                    viewDataBinding!!.webView.visibility = View.VISIBLE
                    viewDataBinding!!.mainBg.visibility = View.GONE
                    viewDataBinding!!.friendBtn.visibility=View.VISIBLE
                    viewDataBinding!!.friendIv.clearAnimation()
                    viewDataBinding!!.friendIv.animation= shakeAnimation(6.0f)
                    ProgressDialog.dismiss()
                }
            }
        }
        // Ignores taps that OnClickTime reports as fast double clicks, then logs the friendBtn
        // event with the user id and opens FriendActivity.
        viewDataBinding!!.friendBtn.setOnClickListener{
            if (!OnClickTime.isFastDoubleClick()){
                val hashMap = HashMap<String, Any>()
                hashMap["userid"] = UserInfo.userId
                MobclickAgent.onEventObject(mContext, "friendBtn", hashMap)
                startAct(FriendActivity::class.java)
            }

        }
        // Taps on the hongbao button itself do nothing here.
        viewDataBinding!!.hongbaoBtn.setOnClickListener{

        }
    }

    /**
     * Applies state from the presenter: num becomes jbNum, clickNum becomes hongbaoNum and time
     * becomes the cooldown. With isNoInit true, clickNum 24 also logs getMoneyBtn and opens
     * WaitDialog with the presenter's position and video ids, and any positive clickNum plays the
     * coin effect.
     */
    override fun refreshHongbao(time: Int,num:Int,clickNum:Int, isNoInit:Boolean) {
        jbNum=num
        // A jbNum of 5 or more forces -1. For example, time 30 with num 5 grays the button with no
        // countdown, while time 30 with num 2 starts a 30-second countdown.
        refreshTime =   if(jbNum>=5) -1  else time
        hongbaoNum =    clickNum
        // 如果是点击，且满活跃度
        if(isNoInit&&clickNum==24){
            // 增加打点次数
            val hashMap = HashMap<String, Any>()
            hashMap["userid"] = UserInfo.userId
            MobclickAgent.onEventObject(mContext, "getMoneyBtn", hashMap)

            //打开看广告对话框
            WaitDialog(this, mPresenter!!.positionId,mPresenter!!.videoADId).show()
        }
        //如果是点击，且数字>0 ，开启动画
        if(isNoInit&&clickNum>0){
            getCoin()
        }

        if(refreshTime!=-1){
           // 若冷却为0，清空滤镜
            if (refreshTime == 0) {
                viewDataBinding!!.hongbaoBtn.colorFilter = null
            }
            //有冷却，加滤镜并倒计时
            else{
                viewDataBinding!!.hongbaoBtn.colorFilter = grayColorFilter
                // Emits refreshTime ticks, the first at once and then one per second, and each
                // tick lowers refreshTime. With 3, the values are 2, 1, 0 over about 2 seconds,
                // then it completes. A countdown still running is stopped first, so only the
                // newest one lowers refreshTime.
                refreshDisposable?.dispose()
                refreshDisposable = Flowable.intervalRange(1,refreshTime.toLong(),0,1,TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // Clamped at 0, so the progress value never goes past what a zero cooldown
                        // gives.
                        refreshTime--
                        if(refreshTime<0){
                            refreshTime=0
                        }
                        // Passes (40 - remaining) / 45: 40 seconds left gives 0, 20 gives about
                        // 0.44 and 0 gives about 0.89.
                        viewDataBinding!!.hongbaoBtn.setPer((40f-refreshTime)/45)
                    }
                    .doOnComplete {
                        // When the countdown ends, the click count resets and the button returns
                        // to full color and its finished state.
                        hongbaoNum=0


                        refreshTime=0
                        viewDataBinding!!.hongbaoBtn.colorFilter = null
                        viewDataBinding!!.hongbaoBtn.finish()

                    }
                    .subscribe()
            }
        }
        // 无效数字
        else{
            viewDataBinding!!.hongbaoBtn.colorFilter = grayColorFilter
        }

    }

    /**
     * Makes hongbaoTv visible if needed and restarts the float-and-fade; the coin sound plays only
     * when the cooldown is not -1, and refreshHongbao has already set the cooldown before this
     * call.
     */
    private fun getCoin(){
        if (!viewDataBinding!!.hongbaoTv.isShown) {
            viewDataBinding!!.hongbaoTv.visibility = View.VISIBLE

        }
        if(refreshTime!=-1){
            playSound()
        }
        mFadeOutObjectAnimator?.start()

    }

    /**
     * Runs the app update check; only when the check calls back and newUser is true does it ask
     * the presenter for the first hongbao, so the default of false skips that request.
     */
    fun update(newUser: Boolean = false) {
        UpdateUtils().checkUpdate(mActivity, object : UpdateUtils.CallBack {
            override fun callBack() {
                if (newUser) {
                    mPresenter?.initHongBao()
                }
            }
        })
    }

    companion object {
        /**
         * These are held in the companion so closeHongBaoBtn and showHongBaoBtn work without an
         * instance; they are assigned in initView and dropped in onDestroy.
         */
        private var loadingImgView: LoadingImgView? = null
        private var friendLayout: RelativeLayout? = null
        private var friendImgView: ImageView? = null
        /**
         * Last user id this screen showed. onResume compares it with UserInfo.userId and reloads
         * on a change; because it starts at -1, the first resume reloads unless init already
         * stored the id for a signed user.
         */
        var userId = "-1"
        /**
         * Both are written by refreshHongbao; hongbaoNum is reset to 0 when a countdown completes.
         */
        private var hongbaoNum:Int=0
        private var jbNum:Int=0

        /**
         * Hides the friend button and stops its shake; with no views set, both calls do nothing.
         */
        fun closeHongBaoBtn() {
            friendLayout?.visibility=View.GONE
            friendImgView?.clearAnimation()
        }

        fun showHongBaoBtn() {
            friendLayout?.visibility=View.VISIBLE
            friendImgView?.clearAnimation()
            friendImgView?.animation= shakeAnimation(6.0f)
        }

        /**
         * Rotates from 0 to 15 degrees about the view center. CycleInterpolator turns time into a
         * sine with counts periods, so the angle swings between -15 and 15. With 6 and 3000 ms
         * that is six swings every 3 s, one per 500 ms, repeated without end.
         */
        fun shakeAnimation(counts: Float): Animation? {
            val rotateAnimation: Animation = RotateAnimation(0f, 15f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
            rotateAnimation.interpolator = CycleInterpolator(counts)
            rotateAnimation.repeatCount=-1
            rotateAnimation.duration = 3000
            return rotateAnimation
        }
    }


    /**
     * Sets red, green and blue each to 0.33 R + 0.59 G + 0.11 B and keeps alpha, which renders the
     * image gray; pure red 255 becomes about 84 in every channel.
     */
    private val grayMatrix = ColorMatrix(floatArrayOf(
        0.33f, 0.59f, 0.11f, 0f, 0f,
        0.33f, 0.59f, 0.11f, 0f, 0f,
        0.33f, 0.59f, 0.11f, 0f, 0f,
        0f,    0f,      0f,  1f, 0f))

    /**
     * Used by refreshHongbao to gray the hongbao button; setting colorFilter to null restores the
     * color.
     */
    private val grayColorFilter = ColorMatrixColorFilter(grayMatrix)

    /**
     * Called by the presenter with a JSON message; every call after the first on this instance is
     * ignored.
     */
    override fun newUserDialog(msg: String) {
        if (dialogIsOpen) return
        dialogIsOpen = true
        Jlog.v("hongbaoDemo", msg)
        openHongbaoDialog(msg)

    }
    private fun openHongbaoDialog(msg:String) {
        // A malformed msg makes JSONObject throw JSONException here. A missing
        // video_sys_position_id gives -1, a missing hongbao_money gives NaN from optDouble, and a
        // missing video_extra gives an empty string.
        val jsonObject = JSONObject(msg)
        val videoAdId = jsonObject.optInt("video_sys_position_id", -1)
        val hongbaoMoney = jsonObject.optDouble("hongbao_money")
        val videoExtra = jsonObject.optString("video_extra","")
        // Shows the new-user dialog with the amount shown as ¥ followed by the number; accepting
        // it loads the reward video for the position and extra from the message, with reward
        // amount 0.
        DialogUtil.showDialog(mActivity,
            DialogType.NEW_USER,
            object : DialogUtil.DialogListener {
                override fun onSuccess() {
                    AdManager.getInstance().setContext(mContext).setPositionID(videoAdId)
                        .setRewardAmount(0).setExtra(videoExtra).adCallBack(object : AdBaseCallBack {
                            override fun onSuccess() {
                                // Runs when the ad reports success: credits the amount through the
                                // presenter, closes the dialog and plays the get_hongbao animation
                                // once.
                                mPresenter?.getHongBao(hongbaoMoney)
                                DialogUtil.getDialog()?.dismiss()
                                viewDataBinding!!.getHongbaoGif.visibility = View.VISIBLE
                                // The static image shows at once, and Glide then replaces it with
                                // the animated GIF.
                                viewDataBinding!!.getHongbaoGif.setImageResource(R.drawable.get_hongbao)
                                Glide.with(mContext).asGif()
                                    .load(R.drawable.get_hongbao)
                                    .listener(object: RequestListener<GifDrawable> {
                                        override fun onResourceReady(
                                            resource: GifDrawable?,
                                            model: Any?,
                                            target: Target<GifDrawable>?,
                                            dataSource: DataSource?,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            try {
                                                // Walks Glide's private GifDrawable state, frame
                                                // loader and decoder by reflection to call getDelay
                                                // for each frame; if any of these names is absent,
                                                // control lands in a catch block and the GIF is
                                                // never hidden.
                                                val gifStateField = GifDrawable::class.java.getDeclaredField("state")
                                                gifStateField.isAccessible = true
                                                val gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable\$GifState")
                                                val gifFrameLoaderField = gifStateClass.getDeclaredField("frameLoader")
                                                gifFrameLoaderField.isAccessible = true
                                                val gifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")
                                                val gifDecoderField = gifFrameLoaderClass.getDeclaredField("gifDecoder")
                                                gifDecoderField.isAccessible = true
                                                val gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder")
                                                val gifDecoder = gifDecoderField.get(gifFrameLoaderField.get(gifStateField.get(resource)))
                                                val getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", Int::class.javaPrimitiveType)
                                                getDelayMethod.isAccessible = true
                                                // The wait starts at 700 ms and adds each frame's
                                                // delay; ten frames of 100 ms give 1700 ms.
                                                var total = 700
                                                if (resource!= null) {
                                                    // Loop count 1 makes the GIF play a single time, so
                                                    // the hide timer matches its length.
                                                    resource.setLoopCount(1)
                                                    val frameCount = resource.frameCount
                                                    for (i in 0 until frameCount) {
                                                        val delay = getDelayMethod.invoke(gifDecoder, i) as Int
                                                        total += delay
                                                    }
                                                    // 动图播放完后隐藏
                                                    viewDataBinding!!.getHongbaoGif.postDelayed({
                                                        // A message with arg1 16 is what the handler treats
                                                        // as the hide signal.
                                                        val msg = Message.obtain()
                                                        msg.arg1 = 16
                                                        handler.sendMessage(msg)
                                                    }, total.toLong())
                                                }
                                            } catch (e: NoSuchFieldException) {
                                                e.printStackTrace()
                                            } catch (e: ClassNotFoundException) {
                                                e.printStackTrace()
                                            } catch (e: IllegalAccessException) {
                                                e.printStackTrace()
                                            } catch (e: NoSuchMethodException) {
                                                e.printStackTrace()
                                            } catch (e: InvocationTargetException) {
                                                e.printStackTrace()
                                            }
                                            // Returning false lets Glide put the GIF into the
                                            // target as usual; the listener only adds the hide
                                            // timer.
                                            return false
                                        }

                                        override fun onLoadFailed(
                                            e: GlideException?,
                                            model: Any?,
                                            target: Target<GifDrawable>?,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            return false
                                        }

                                    })
                                    .into(viewDataBinding!!.getHongbaoGif)
                            }

                            override fun getRewardVideoAd(
                                ttRewardVideoAd: TTRewardVideoAd?,
                                rewardVideoAD: RewardVideoAD?
                            ) {
                                // Shows whichever ad SDK returned an ad, preferring the
                                // TTRewardVideoAd when both are present.
                                if (ttRewardVideoAd != null) {
                                    ttRewardVideoAd.showRewardVideoAd(this@MainActivity)
                                } else if (rewardVideoAD != null) {
                                    rewardVideoAD.showAD()
                                }
                            }

                            override fun getWeakHandler(handler: WeakHandler?) {

                            }

                            override fun onError() {

                            }


                            override fun onRenderSuccess() {

                            }

                        }).show()


                }

                override fun onError() {

                }
            }, "", 0, 0, "¥" + hongbaoMoney, "")
    }
    /**
     * On each resume, reloads the page if the stored user id differs, then asks the presenter for
     * a full init while AppContext has no guide bean, or only for the jb count once
     * init(guideBean) has stored one.
     */
    override fun onResume() {
        super.onResume()
        if (MainActivity.userId != UserInfo.userId) {
            MainActivity.userId = UserInfo.userId
            refresh()
        }

        if(AppContext.guideBean == null){
            Jlog.v("首页")
            mPresenter?.init()
        } else {
            mPresenter?.initJBNum()
        }

    }

    /**
     * Main-looper handler for delayed UI work; arg1 16 hides the GIF view and all other messages
     * are ignored.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            if (msg.arg1 == 16) {

                viewDataBinding!!.getHongbaoGif.visibility = View.GONE
            }
        }
    }

    /**
     * Stores the guide bean so that later resumes take the initJBNum path, and saves today's day
     * index as FIRST_START when the stored one is older, so a later check by
     * init(savedInstanceState) on the same UTC day does not open the sign-in dialog.
     */
    override fun init(guideBean: GuideBean) {
        AppContext.guideBean = guideBean
        val time = System.currentTimeMillis() / (1000 * 60 * 60 * 24)
        val userName = UserInfo.userName
        if (SharedUtil.getInstance(userName).getShaLong(Code.ShaKey.FIRST_START) < time) {
            SharedUtil.getInstance(userName).saveShaLong(Code.ShaKey.FIRST_START, time)
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwards results so that flows started through UMShareAPI receive their callbacks, and
        // those the page started (256, 257, 258) to the web view.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        viewDataBinding!!.webView.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Listens for system-dialog closes and for screen off, so HomeWatcherReceiver can reload the
     * page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentFilter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF) //增加锁屏判断
        registerReceiver(mHomeKeyReceiver, intentFilter)
    }

    /**
     * Reloads the page when the screen turns off or when system dialogs close for home, recents,
     * lock or assist; any other reason, or no reason, is ignored.
     */
    inner class HomeWatcherReceiver : BroadcastReceiver() {
        private val SYSTEM_DIALOG_REASON_KEY = "reason"
        private val SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps"
        private val SYSTEM_DIALOG_REASON_HOME_KEY = "homekey"
        private val SYSTEM_DIALOG_REASON_LOCK = "lock"
        private val SYSTEM_DIALOG_REASON_ASSIST = "assist"
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (Intent.ACTION_SCREEN_OFF == action) {
                reloadWebView()
            } else if (action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                val reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY)
                if (SYSTEM_DIALOG_REASON_HOME_KEY == reason) {
                    reloadWebView()
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS == reason) {
                    reloadWebView()
                } else if (SYSTEM_DIALOG_REASON_LOCK == reason) {
                    reloadWebView()
                } else if (SYSTEM_DIALOG_REASON_ASSIST == reason) {
                    reloadWebView()
                }
            }
        }

    }

    /**
     * Tears down in this order: web view, countdown, sound pool, companion views, loading dialog,
     * then the base class, share API and receiver. The countdown must be disposed so its callbacks
     * stop touching the destroyed binding.
     */
    override fun onDestroy() {
        viewDataBinding!!.webView.destroy()
        refreshDisposable?.dispose()
        soundPool?.release()
        // Drops the companion's views unless a newer instance has taken them over.
        if (friendLayout === viewDataBinding!!.friendBtn) {
            loadingImgView = null
            friendLayout = null
            friendImgView = null
        }
        ProgressDialog.dismiss()
        super.onDestroy()
        UMShareAPI.get(this).release()
        unregisterReceiver(mHomeKeyReceiver)
    }

    /**
     * Both this method and refresh only reload the current page.
     */
    override fun reloadWebView() {
        viewDataBinding!!.webView.reload()
    }

    override fun refresh(){
        viewDataBinding!!.webView.reload()
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter()
    }

    override fun isExit(): Boolean {
        return true
    }

    override fun setLayoutID(): Int {
        return R.layout.act_main
    }
}
