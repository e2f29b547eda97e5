/*
 * Requests a full-screen video ad from the bytedance ad SDK and shows it as soon as it loads,
 * turning playback events into AdBaseCallBack calls. open builds the request from the screen size
 * in dp, the user ID and the extra string. On load it attaches the interaction listener, then
 * shows the ad on the Activity held in mContext. Completion reports onSuccess, while a load error,
 * a close or a skip reports onError, so a video watched to the end and then closed triggers both.
 * Instances come only from Builder, which needs a context, an ad native and a code ID.
 */
package com.xw.dddt.ad.csj

import android.app.Activity
import android.content.Context
import com.benyanyi.loglib.Jlog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.impl.FullScreenVideoImpl
import com.xw.dddt.info.UserInfo
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.DeviceInfo
import com.oblalio.base.utils.DimensUtils

class CsjFullScreenVideo private constructor(builder: Builder) :
    FullScreenVideoImpl {
    private var mContext: Context? = null
    private val codeID: String
    /**
     * Passed as media extra; init turns it into "" whenever DataUtil.isNotEmpty rejects the
     * builder value.
     */
    private var extra:String?
    private var mTTAdNative: TTAdNative? = null
    private var mttFullScreenVideoAd: TTFullScreenVideoAd? = null

    override fun open(adBaseCallBack: AdBaseCallBack) {
        Jlog.d("全屏视频", "进入视频")
        //开始创建广告
        val adSlot:AdSlot = AdSlot.Builder()
            .setCodeId(codeID)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(DimensUtils.px2dip(mContext!!, DeviceInfo.display.x),
                DimensUtils.px2dip(mContext!!, DeviceInfo.display.y))
            .setOrientation(android.R.attr.orientation)
            .setUserID(UserInfo.userId)
            .setMediaExtra(extra)
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        //加载广告,开始请求广告 并且设置回调
        mTTAdNative!!.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            // Load failure is reported as onError, so callers can treat it like a skip or close.
            override fun onError(code: Int, message: String) {
                Jlog.e("全屏视频", "$code\t$message")
                adBaseCallBack.onError()
            }

            override fun onFullScreenVideoAdLoad(ttFullScreenVideoAd: TTFullScreenVideoAd) {
                // The listener is set before showFullScreenVideoAd so no playback event is missed.
                mttFullScreenVideoAd = ttFullScreenVideoAd
                mttFullScreenVideoAd?.setFullScreenVideoAdInteractionListener(object :
                    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {

                    }

                    override fun onAdVideoBarClick() {

                    }

                    // Fires after onVideoComplete too: a finished video gives onSuccess, then
                    // onError when the user closes it.
                    override fun onAdClose() {
                        adBaseCallBack.onError()
                    }
                    override fun onVideoComplete() {
                        adBaseCallBack.onSuccess()
                    }
                    // Skipping counts as failure, so a skipped video never reaches onSuccess.
                    override fun onSkippedVideo() {
                        adBaseCallBack.onError()
                    }
                })
                //加载广告后，显示广告
                mttFullScreenVideoAd?.showFullScreenVideoAd(mContext as Activity)
            }

            // Nothing waits for caching; the ad is already shown from onFullScreenVideoAdLoad.
            override fun onFullScreenVideoCached() {

            }

        })

    }

    class Builder{
        internal var context: Context? = null
        internal var mTTAdNative: TTAdNative? = null
        internal var codeID: String? = null
        internal var extra : String?= null
        fun setContext(context: Context):Builder{
            this.context = context
            return this
        }
        fun setAdNative(ttAdNative: TTAdNative):Builder{
            this.mTTAdNative = ttAdNative
            return this
        }
        fun setCodeID(codeID: String):Builder{
            this.codeID = codeID
            return this
        }

        fun setExtra(extra : String?): Builder{
            this.extra = extra
            return this
        }
        /**
         * Returns through the private constructor, so init's checks run on every build.
         */
        fun builder(): FullScreenVideoImpl {
            return CsjFullScreenVideo(this)
        }
    }
    init {
        // mContext must be an Activity, because the ad is shown with mContext cast to Activity.
        this.mContext = builder.context!!
        this.codeID = builder.codeID!!
        this.mTTAdNative = builder.mTTAdNative!!
        // A null or empty extra becomes "", so the request never gets null media extra.
        this.extra = if (DataUtil.isNotEmpty(builder.extra)) builder.extra!! else ""
    }
}
