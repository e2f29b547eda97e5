/*
 * Sets up and shows one ad placement. A caller gets a fresh builder from getInstance, chains the
 * setters and then calls show. show takes the placement's AdBean from the shared adMap, or fetches
 * it through HttpUtil.adPost. adType then uses sdk_type to pick an SDK option and ad_type to pick
 * an ad format, and passes the stored layout, margin, skip view and callback to that format's
 * wrapper. setContext and a callback must be set before show, because both are lateinit and are
 * read on that path.
 */
package com.xw.dddt.ad

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.benyanyi.loglib.Jlog
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.csj.CsjHolder
import com.xw.dddt.ad.csj.CsjOption
import com.xw.dddt.ad.gdt.GdtOption
import com.xw.dddt.ad.impl.BannerImpl
import com.xw.dddt.ad.impl.FullScreenVideoImpl
import com.xw.dddt.ad.impl.InteractionImpl
import com.xw.dddt.ad.impl.NativeImpl
import com.xw.dddt.ad.impl.NativeUnifiedImpl
import com.xw.dddt.ad.impl.OptionImpl
import com.xw.dddt.ad.impl.RewardVideoImpl
import com.xw.dddt.ad.impl.SplashImpl
import com.xw.dddt.ad.topon.TopOnOption
import com.xw.dddt.application.AppContext
import com.xw.dddt.bean.AdBean
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.handler.WeakHandler
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.AppInfo
import com.xw.dddt.info.UserInfo
import com.xw.dddt.utils.dialog.ProgressDialog
import com.oblalio.base.utils.DataUtil

import java.util.HashMap

class AdManager private constructor() {
    /**
     * Reading this before setContext throws UninitializedPropertyAccessException. Any adType run
     * needs it, and so do the video loading dialogs and the setListener show path.
     */
    private lateinit var context: Context
    /**
     * The app-side placement key. show uses it to look up adMap and as the adPost argument, and
     * TopOn gets it as posId. It defaults to 0.
     */
    private var positionID = 0
    /**
     * Container for ad types 1, 2, 3 and 7. Each of those reports onError when this is null.
     */
    private var frameLayout: FrameLayout? = null
    /**
     * Passed only to openNativeBanner, openBanner and openInteractionBanner.
     */
    private var margin = 0f
    /**
     * Along with extra, this is passed only to openRewardVideo (ad type 5).
     */
    private var rewardAmount = 0
    private var extra: String = ""
    /**
     * Given to the CSJ builder and to the splash wrapper. The splash path unwraps it with !!, so
     * type 3 needs it to be set.
     */
    private var skipView: View? = null
    /**
     * Every outcome is reported through this callback. It must be set with adCallBack or
     * setListener before show, or reading it throws.
     */
    private lateinit var adBaseCallBack: AdBaseCallBack
    /**
     * Stays null until adType has picked an SDK. destroy releases it.
     */
    private var optionImpl: OptionImpl? = null

    /**
     * Each setter stores its value and returns this so calls can chain. Nothing is checked until
     * show runs.
     */
    fun setContext(context: Context): AdManager {
        this.context = context
        return this
    }

    fun setPositionID(positionID: Int): AdManager {
        this.positionID = positionID
        return this
    }

    fun setFrameLayout(frameLayout: FrameLayout?): AdManager {
        this.frameLayout = frameLayout
        return this
    }

    fun setMargin(margin: Float): AdManager {
        this.margin = margin
        return this
    }

    fun setRewardAmount(rewardAmount: Int): AdManager {
        this.rewardAmount = rewardAmount
        return this
    }

    fun setExtra(extra: String): AdManager {
        this.extra = extra
        return this
    }

    fun setSkipView(skipView: View?): AdManager {
        this.skipView = skipView
        return this
    }

    fun adCallBack(adBaseCallBack: AdBaseCallBack): AdManager {
        this.adBaseCallBack = adBaseCallBack
        return this
    }

    // No wrapper takes a download listener or a tag, so these only keep the chain going.
    fun setDownloadListener(listener: TTAppDownloadListener?): AdManager = this

    fun setTag(tag: String): AdManager = this

    /** The page's listener form of adCallBack: a success is its reward, and the shown ad is played. */
    fun setListener(listen: ShowAdListen): AdManager = adCallBack(object : AdBaseCallBack {
        override fun onSuccess() {
            listen.onReward(true, null)
            listen.onAdClose(true)
        }
        // The page gets code 0 and a null message, because AdBaseCallBack carries no error
        // details.
        override fun onError() = listen.onError(0, null)
        override fun onRenderSuccess() = listen.onAdCallBack(null)
        override fun getWeakHandler(handler: WeakHandler?) {}
        override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {
            // The context from setContext must be an Activity here, or the cast throws
            // ClassCastException. Whichever SDK's ad object is non-null gets shown.
            ttRewardVideoAd?.showRewardVideoAd(context as Activity)
            rewardVideoAD?.showAD()
        }
    })

    /**
     * Page-side listener. setListener maps the AdBaseCallBack events onto these four methods.
     */
    interface ShowAdListen {
        fun onError(code: Int, message: String?)
        fun onAdClose(isPlayableEnd: Boolean)
        fun onReward(isCompleteView: Boolean, msg: String?)
        fun onAdCallBack(adInfo: String?)
    }

    fun show() {
        // For this one channel value, success is reported at once and no ad is fetched or shown.
        if (AppInfo.channel == "738093") {
            adBaseCallBack.onSuccess()
            return
        }
        // A bean already cached under this placement ID skips the network request.
        val adBean: AdBean? = adMap[positionID]
        if (adBean != null) {
            adType(adBean)
        } else {
            // The fetched bean is not stored into adMap here.
            HttpUtil.adPost(positionID, object : HttpCallBack<AdBean?> {
                override fun onSuccess(t: AdBean?) {
                    Jlog.v("广告信息", t)
                    // A successful response with no body is reported the same way as a failed
                    // request.
                    if (t == null) {
                        adBaseCallBack.onError()
                    } else {
                        adType(t)
                    }
                }

                override fun onFailure(error: String) {
                    adBaseCallBack.onError()
                }

                override fun onCompleted() {}
            })
        }
    }

    /**
     * Releases the OptionImpl chosen by the last adType call. Does nothing if show never got as
     * far as picking an SDK.
     */
    fun destroy() {
        if (optionImpl != null) {
            optionImpl!!.destroy()
        }
    }

    private fun adType(adBean: AdBean) {
        Jlog.v("这是广告位", positionID, adBean.sdk_position_id, adBean.sdk_type, adBean.scene_id)
        // Ads go ahead only when the guide config has a first adconfig entry with a non-empty
        // application_id, the same check getInstance uses. Otherwise the onError at the end runs.
        if (AppContext.guideBean != null && DataUtil.isListNotEmpty(AppContext.guideBean!!.adconfig)
            && DataUtil.isNotEmpty(AppContext.guideBean!!.adconfig[0].application_id)
        ) {
            // For example, sdk_type "csj" builds a CsjOption with the shared CsjHolder manager and
            // the skip view. "topon" also passes scene_id and positionID. An unrecognised value
            // gives null.
            optionImpl = when (adBean.sdk_type) {
                "ylh" -> GdtOption.Builder().setContext(context)
                    .setAdCodeId(adBean.sdk_position_id).builder()
                "csj" -> CsjOption.Builder().setContext(context)
                    .setAdManager(CsjHolder.get())
                    .setSkipView(skipView).setAdCodeId(adBean.sdk_position_id).builder()
                "topon" -> TopOnOption.Builder().setContext(context)
                    .setAdCodeId(adBean.sdk_position_id).setSceneId(adBean.scene_id)
                    .setPosId(positionID).builder()
                else -> null
            }
            // An unrecognised sdk_type ends here with onError, before ad_type is read.
            if (optionImpl == null) {
                adBaseCallBack.onError()
                return
            }
            Jlog.v("广告", adBean.ad_type)
            // If an open* call returns null, or ad_type is outside 1..7, no callback is fired at
            // all, except for the videos, whose loading dialog is closed and onError reported.
            when (adBean.ad_type) {
                1 -> {
                    // Layout-based types fail early so the wrapper is never handed a null
                    // container.
                    if (frameLayout == null) {
                        adBaseCallBack.onError()
                        return
                    }
                    val nativeImpl: NativeImpl? = optionImpl!!.openNativeBanner(margin)
                    if (nativeImpl != null) {
                        nativeImpl.show(frameLayout!!, adBaseCallBack)
                    }
                }
                2 -> {
                    if (frameLayout == null) {
                        adBaseCallBack.onError()
                        return
                    }
                    val bannerImpl: BannerImpl? = optionImpl!!.openBanner(margin)
                    if (bannerImpl != null) {
                        bannerImpl.show(frameLayout!!, adBaseCallBack)
                    }
                }
                3 -> {
                    if (frameLayout == null) {
                        adBaseCallBack.onError()
                        return
                    }
                    val splashImpl: SplashImpl? = optionImpl!!.openSplash()
                    if (splashImpl != null) {
                        // Splash needs both a container and a skip view. skipView is unwrapped
                        // here.
                        splashImpl.open(frameLayout!!, skipView!!, adBaseCallBack)
                    }
                }
                4 -> {
                    // The interstitial type does not check frameLayout and passes it on even when
                    // it is null.
                    val interactionImpl: InteractionImpl? = optionImpl!!.openInteractionBanner(margin)
                    if (interactionImpl != null) {
                        interactionImpl.show(frameLayout, adBaseCallBack)
                    }
                }
                5 -> {
                    Jlog.v("正在加载视频")
                    // The dialog opens before loading and closes on onError, onSuccess or
                    // onRenderSuccess. If the wrapper fires none of these, it stays open.
                    ProgressDialog.show(context, "正在加载视频......")
                    val rewardVideoImpl: RewardVideoImpl? = optionImpl!!.openRewardVideo(rewardAmount, extra)
                    if (rewardVideoImpl != null) {
                        rewardVideoImpl.open(object : AdBaseCallBack {
                            override fun onError() {
                                ProgressDialog.dismiss()
                                adBaseCallBack.onError()
                            }

                            // The caller hears of success first. Then the access token is posted
                            // to the answer-video action, and that request's outcome is ignored.
                            override fun onSuccess() {
                                ProgressDialog.dismiss()
                                adBaseCallBack.onSuccess()
                                val parameters: MutableMap<String, String> = HashMap()
                                parameters[HttpConfig.AnswerVideo.ACCESS_TOKEN] = UserInfo.accessToken
                                HttpUtil.post(HttpConfig.AnswerVideo.ACTION, parameters, object : HttpCallBack<Any?> {
                                    override fun onSuccess(t: Any?) {}
                                    override fun onFailure(error: String) {}
                                    override fun onCompleted() {}
                                })
                            }

                            // Handler and ad-object events are forwarded unchanged, so the caller
                            // can show the loaded video itself.
                            override fun getWeakHandler(handler: WeakHandler?) {
                                adBaseCallBack.getWeakHandler(handler)
                            }

                            override fun onRenderSuccess() {
                                ProgressDialog.dismiss()
                                adBaseCallBack.onRenderSuccess()
                            }

                            override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {
                                adBaseCallBack.getRewardVideoAd(ttRewardVideoAd, rewardVideoAD)
                            }
                        })
                    } else {
                        ProgressDialog.dismiss()
                        adBaseCallBack.onError()
                    }
                }
                6 -> {
                    Jlog.v("正在加载视频")
                    ProgressDialog.show(context, "正在加载视频......")
                    // Same flow as the reward video, but with no reward parameters and no report
                    // to the server after success.
                    val fullScreenVideoImpl: FullScreenVideoImpl? = optionImpl!!.openFullScreenVideo()
                    if (fullScreenVideoImpl != null) {
                        fullScreenVideoImpl.open(object : AdBaseCallBack {
                            override fun onError() {
                                ProgressDialog.dismiss()
                                adBaseCallBack.onError()
                            }

                            override fun onSuccess() {
                                ProgressDialog.dismiss()
                                adBaseCallBack.onSuccess()
                            }

                            override fun getWeakHandler(handler: WeakHandler?) {
                                adBaseCallBack.getWeakHandler(handler)
                            }

                            override fun onRenderSuccess() {
                                ProgressDialog.dismiss()
                                adBaseCallBack.onRenderSuccess()
                            }

                            override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {
                                adBaseCallBack.getRewardVideoAd(ttRewardVideoAd, rewardVideoAD)
                            }
                        })
                    } else {
                        ProgressDialog.dismiss()
                        adBaseCallBack.onError()
                    }
                }
                7 -> {
                    // Self-rendered native ad, which like types 1 to 3 needs a container.
                    Jlog.v("自渲染")
                    if (frameLayout == null) {
                        adBaseCallBack.onError()
                        return
                    }
                    val nativeUnifiedImpl: NativeUnifiedImpl? = optionImpl!!.openNativeUnified()
                    if (nativeUnifiedImpl != null) {
                        nativeUnifiedImpl.show(frameLayout!!, adBaseCallBack)
                    }
                }
                else -> {
                }
            }
            // Returning here means the onError below runs only when the guide config check fails.
            return
        }
        adBaseCallBack.onError()
    }

    companion object {
        /**
         * Holds the Context given to setContext in a static field. getInstance replaces it, so it
         * always refers to the newest builder. Builders handed out earlier keep their own state.
         */
        @SuppressLint("StaticFieldLeak")
        @get:JvmName("instance")
        var instance: AdManager = AdManager()
            private set

        /**
         * Placement-ID-to-bean cache that show reads. It is process-wide and shared by every
         * instance.
         */
        var adMap = HashMap<Int, AdBean?>()

        /**
         * 每次调用都会创建新的实例
         */
        fun getInstance(): AdManager {
            // Because of this replacement, no setting or callback from an earlier ad carries over.
            instance = AdManager()
            // The CSJ SDK is initialised only under the same guide config check that adType
            // applies, and it runs on every qualifying call.
            if (AppContext.guideBean != null && DataUtil.isListNotEmpty(AppContext.guideBean!!.adconfig)
                && DataUtil.isNotEmpty(AppContext.guideBean!!.adconfig[0].application_id)
            ) {
                init()
            }
            return instance
        }

        /**
         * 初始化广告SDK
         */
        private fun init() {
            // Needs AppContext.appContext to be set already, or the !! throws.
            CsjHolder.init(AppContext.appContext!!)
        }
    }
}
