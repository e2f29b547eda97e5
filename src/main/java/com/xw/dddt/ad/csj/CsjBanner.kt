/*
 * Loads template banner ads from the bytedance ad SDK and shows them in a caller's FrameLayout. It
 * keeps one spare ad per code ID in a map shared by every CsjBanner instance. On show, if no spare
 * exists it requests up to three ads, renders the first and stores the second as the spare. If a
 * spare exists it renders that one at once and requests a replacement in the background.
 * bindAdListener swaps the rendered view into the layout and reveals the optional skip view,
 * reports the show as success, and clears the layout on dislike. Instances come only from Builder,
 * and destroy releases only the ad shown last.
 */
package com.xw.dddt.ad.csj

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.benyanyi.loglib.Jlog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.xw.dddt.R
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.impl.BannerImpl
import com.oblalio.base.utils.DeviceInfo
import com.oblalio.base.utils.DimensUtils

/**
 * 描述：穿山甲广告
 */
class CsjBanner private constructor(builder: Builder) :
    BannerImpl {
    /**
     * Must be an Activity: bindAdListener casts it for the dislike callback, and the ad size is
     * converted to dp with it.
     */
    private var mContext: Context? = null
    private val codeID: String
    private var mTTAd: TTNativeExpressAd? = null

    private var startTime:Long = 0L
    private var skipView : View? = null
    /**
     * Subtracted once per side from the screen width in dp; for example, a 360dp screen with
     * margin 16 requests a 328dp wide banner.
     */
    private var margin:Float = 0f

    /**
     * Set on the first download progress event and never reset in this class.
     */
    private var mHasShowDownloadActive = false
    private var mTTAdNative: TTAdNative
    companion object{
        /**
         * Lives in the companion, so all banners with the same code ID share one spare; a key is
         * present only while a preloaded ad waits to be shown.
         */
        private var mTTAdMap:MutableMap<String,TTNativeExpressAd> = mutableMapOf()
    }
    override fun show(frameLayout: FrameLayout, adBaseCallBack: AdBaseCallBack) {
        // No spare means load and show in one step; otherwise show the spare now and refill the
        // map afterwards.
        if (mTTAdMap[codeID] == null){
            val adSlot:AdSlot=AdSlot.Builder()
                .setCodeId(codeID) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(DimensUtils.px2dip(mContext!!, DeviceInfo.display.x)-2*margin, DimensUtils.dimenDip(mContext!!, R.dimen.length240)) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(600, 300) //这个参数设置即可，不影响模板广告的size
                .build()
            mTTAdNative.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener{
                override fun onError(code: Int, message: String) {
                    Jlog.v("广告",code.toString() + message)
                    // Only clears the container; adBaseCallBack gets no call on this path.
                    frameLayout.removeAllViews()
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    if (!ads.isNullOrEmpty()){
                        // With one ad it is just shown; with more, ads[0] is shown and ads[1]
                        // becomes the spare, so with 3 returned ads[2] is dropped.
                        if (ads.size == 1){
                            mTTAd = ads[0]
                        }else {
                            mTTAd = ads[0]
                            mTTAdMap[codeID] = ads[1]
                        }
                        // The listener is bound before render() so the render callbacks reach the
                        // layout and adBaseCallBack.
                        bindAdListener(frameLayout, mTTAd!!,adBaseCallBack)
                        startTime = System.currentTimeMillis()
                        //调用render开始渲染广告
                        mTTAd!!.render()
                    }

                }
            })
        }else{
            // The entry is taken out here, so until the refill succeeds the next show loads anew.
            mTTAd = mTTAdMap.remove(codeID)
            // Same bind-then-render order as the first branch, applied to the spare just removed
            // from the map.
            bindAdListener(frameLayout, mTTAd!!,adBaseCallBack)
            startTime = System.currentTimeMillis()
            //调用render开始渲染广告
            mTTAd!!.render()
            // The refill request uses the same size and count settings as the first load.
            val adSlot:AdSlot=AdSlot.Builder()
                .setCodeId(codeID) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(DimensUtils.px2dip(mContext!!, DeviceInfo.display.x)-2*margin, DimensUtils.dimenDip(mContext!!, R.dimen.length240)) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(600, 300) //这个参数设置即可，不影响模板广告的size
                .build()
            mTTAdNative.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener{
                // The refill failure is only logged; the key stays absent, so the next show takes
                // the full-load branch.
                override fun onError(code: Int, message: String) {
                    Jlog.v("广告",code.toString() + message)
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    if (!ads.isNullOrEmpty()){
                        // Only the first refill ad is kept, and it overwrites any spare stored for
                        // this code ID in the meantime.
                        mTTAdMap[codeID] = ads[0]
                    }
                }
            })

        }

    }

    /**
     * 绑定广告行为
     */
    private fun bindAdListener(frameLayout: FrameLayout,ad:TTNativeExpressAd,adBaseCallBack: AdBaseCallBack) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                Jlog.v("广告","广告被点击")
            }

            override fun onAdShow(view: View, type: Int) {
                Jlog.v("广告","广告展示")
                // Success is reported when the ad is displayed, not when it is clicked.
                adBaseCallBack.onSuccess()
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                Jlog.e("广告", "$msg code:$code")
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                //返回view的宽高 单位 dp
                Jlog.e("广告", "渲染成功")
                // Clearing first keeps repeated shows from stacking banners in the same container.
                frameLayout.removeAllViews()
                frameLayout.addView(view)
                frameLayout.visibility = View.VISIBLE
                //用户可添加跳过按钮
                if (skipView != null){
                    skipView!!.visibility = View.VISIBLE
                }
                adBaseCallBack.onRenderSuccess()
            }
        })
        //dislike设置
        ad.setDislikeCallback(mContext as Activity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(position: Int, value: String) {
                //用户选择不喜欢原因后，移除广告展示
                frameLayout.removeAllViews()
            }

            override fun onCancel() {
            }

            override fun onRefuse() {
            }
        })
        // Download listeners are attached only to ads whose interaction type is download.
        if (ad.interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return
        }
        ad.setDownloadListener(object : TTAppDownloadListener {
            override fun onIdle() {
                Jlog.v("广告","点击开始下载")
            }

            override fun onDownloadActive(
                totalBytes: Long,
                currBytes: Long,
                fileName: String,
                appName: String
            ) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true
                }
            }

            override fun onDownloadPaused(
                totalBytes: Long, currBytes: Long,
                fileName: String, appName: String
            ) {
            }

            override fun onDownloadFailed(
                totalBytes: Long, currBytes: Long,
                fileName: String, appName: String
            ) {
            }

            override fun onInstalled(fileName: String, appName: String) {
            }

            override fun onDownloadFinished(
                totalBytes: Long,
                fileName: String,
                appName: String
            ) {
            }
        })
    }

    /**
     * Releases only mTTAd; a spare held in mTTAdMap is not destroyed here.
     */
    override fun destroy() {
        if (mTTAd != null){
            //调用destroy()方法释放
            mTTAd!!.destroy()
        }

    }

    /**
     * Context, ad native and code ID must be set before builder(), because init unwraps them with
     * !!; margin defaults to 0 and the skip view may stay null.
     */
    class Builder{
        internal var context: Context? = null
        internal var mTTAdNative: TTAdNative? = null
        internal var codeID: String? = null
        internal var margin: Float = 0f
        internal var skipView : View? = null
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
        fun setMargin(margin: Float): Builder{
            this.margin = margin
            return this
        }

        fun setSkipView(skipView : View?): Builder{
            this.skipView = skipView
            return this
        }
        fun builder(): BannerImpl {
            return CsjBanner(this)
        }
    }
    init {
        // Throws NullPointerException if the matching Builder setter was never called.
        this.mContext = builder.context!!
        this.codeID = builder.codeID!!
        this.mTTAdNative = builder.mTTAdNative!!
        this.margin = builder.margin
        this.skipView = builder.skipView
    }
}
