/*
 * Shows a native express ad inside a caller-supplied FrameLayout for one code ID, and keeps at
 * most one spare ad per code ID in a map shared by all instances. If no spare exists, show loads a
 * batch, renders the first ad and caches the second. If a spare exists, it renders the spare at
 * once and then loads a new ad to refill the cache. bindAdListener connects each ad's render, show
 * and dislike events to the frame and the AdBaseCallBack, and the ad's view enters the frame only
 * after render succeeds.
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
import com.xw.dddt.ad.impl.NativeImpl
import com.oblalio.base.utils.DeviceInfo
import com.oblalio.base.utils.DimensUtils
import java.util.LinkedHashMap

class CsjNative :NativeImpl{
    companion object{
        /**
         * Shared by every instance and keyed by code ID, so a spare loaded by one instance is
         * shown by the next instance that uses the same code ID.
         */
        private  var mTTAdMap: MutableMap<String, TTNativeExpressAd?> = LinkedHashMap()
    }
    /**
     * The ad currently bound to this instance's frame; destroy releases only this ad, not the
     * spare held in the map.
     */
    private var mTTAd: TTNativeExpressAd? =null
    private var mContext:Context
    private val codeID: String
    private var mTTAdNative:TTAdNative
    private var margin = 0f
    private var skipView: View? = null
    override fun show(frameLayout: FrameLayout, adBaseCallBack: AdBaseCallBack ) {

        Jlog.v("广告", "调用$codeID")
        // A null entry, whether the key is missing or holds null, sends the call down the
        // load-then-render path.
        if (mTTAdMap[codeID] == null) {
            //准备请求广告
            val expressViewWidth =
                DimensUtils.px2dip(mContext, DeviceInfo.getDisplay().x) - 2 * margin
            val expressViewHeight = 220
            // Requests up to three ads sized to the screen width less the margin on both sides.
            // For example, if px2dip yields 360 and margin is 16, the accepted width is 360 - 32 =
            // 328, with a fixed height of 220.
            val nativeAdSlot =
                AdSlot.Builder().setCodeId(
                    codeID
                ).setSupportDeepLink(true).setAdCount(3).setExpressViewAcceptedSize(
                    expressViewWidth, expressViewHeight.toFloat()
                ).setImageAcceptedSize(expressViewWidth.toInt(), expressViewHeight).build()
            mTTAdNative.loadNativeExpressAd(
                nativeAdSlot,
                object : TTAdNative.NativeExpressAdListener {
                    // On this path nothing has been shown for this call, so the frame is emptied
                    // before the error is reported.
                    override fun onError(code: Int, message: String) {
                        Jlog.v("广告", "$code\t$message")
                        frameLayout.removeAllViews()
                        adBaseCallBack.onError()
                    }

                    override fun onNativeExpressAdLoad(ttNativeExpressAds: List<TTNativeExpressAd>?) {

                        // A null or empty list ends the call silently, and no callback fires.
                        if (ttNativeExpressAds != null && ttNativeExpressAds.size != 0) {
                            Jlog.v("广告")
                            // With one ad nothing is cached. With two or more, the first is shown,
                            // the second becomes the spare and any third is ignored.
                            if (ttNativeExpressAds.size == 1) mTTAd =
                                ttNativeExpressAds[0] else {
                                mTTAd = ttNativeExpressAds[0]
                                mTTAdMap[codeID] = ttNativeExpressAds[1]
                            }
                                // Listeners are bound before render so that onRenderSuccess can
                                // place the view into the frame.
                                bindAdListener(frameLayout, mTTAd!!, adBaseCallBack)
                            //调用render开始渲染广告
                            mTTAd!!.render()
                        }
                    }


                })

        } else {
            //已经有加载好的广告，就先显示上一次的，然后再加载新的
            mTTAd = mTTAdMap.remove(codeID)
            bindAdListener(frameLayout, mTTAd!!, adBaseCallBack)
            mTTAd!!.render()
            //准备请求广告
            val expressViewWidth =
                DimensUtils.px2dip(
                    mContext,
                    DeviceInfo.getDisplay().x
                ) - 2 * margin
            // Height here comes from the length220 dimension resource through dimenDip, not from
            // the literal 220 used on the first path.
            val expressViewHeight = DimensUtils.dimenDip(mContext, R.dimen.length220)
            val nativeAdSlot =
                AdSlot.Builder().setCodeId(
                    codeID
                ).setSupportDeepLink(true).setAdCount(3).setExpressViewAcceptedSize(
                    expressViewWidth,
                    expressViewHeight
                ).setImageAcceptedSize(
                    expressViewWidth.toInt(),
                    expressViewHeight.toInt()
                ).build()
            // The refill caches its first result; until it arrives the map holds no ad for this code ID.
            mTTAdNative.loadNativeExpressAd(
                nativeAdSlot,
                object : TTAdNative.NativeExpressAdListener {
                    // The spare ad is already bound to the frame, so the frame is left as it is
                    // and only the error is reported.
                    override fun onError(code: Int, message: String) {
                        Jlog.v("广告", "$code\t$message")
                        adBaseCallBack.onError()
                    }

                    override fun onNativeExpressAdLoad(ttNativeExpressAds: List<TTNativeExpressAd>?) {
                        if (ttNativeExpressAds != null && ttNativeExpressAds.size != 0) {
                            Jlog.v("广告")
                            // Only the first result is kept; the refill is never rendered here and
                            // waits for the next show call with this code ID.
                            mTTAdMap[codeID] = ttNativeExpressAds[0]
                        }
                    }


                })
        }


    }

    /**
     * After binding, render success fills and shows frameLayout, display reports onSuccess, render
     * failure reports onError, and a dislike choice empties the frame. It must run before render.
     */
    private fun bindAdListener(
        frameLayout: FrameLayout,
        ad: TTNativeExpressAd,
        adBaseCallBack: AdBaseCallBack
    ) {
        Jlog.v()
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                Jlog.v("广告","广告被点击")
            }

            override fun onAdShow(
                view: View?,
                type: Int
            ) {
                Jlog.v("广告展示")
                adBaseCallBack.onSuccess()
            }
            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                Jlog.v("广告","渲染成功")
                //返回view的宽高 单位 dp

                frameLayout.removeAllViews()
                // Old content is cleared first so the frame holds only this ad's view; the
                // nullable view is passed on as received.
                frameLayout.addView(view)
                frameLayout.visibility = View.VISIBLE
                adBaseCallBack.onRenderSuccess()
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                Jlog.v("广告",msg as Any)
                Jlog.v("广告",code )
                adBaseCallBack.onError()
            }
        })
        // mContext must be an Activity here; for any other Context the cast throws
        // ClassCastException.
        ad.setDislikeCallback(
            mContext as Activity,
            object : TTAdDislike.DislikeInteractionCallback {
                override fun onSelected(
                    position: Int,
                    value: String
                ) {
                    frameLayout.removeAllViews()
                }

                override fun onCancel() {}
                override fun onRefuse() {}
            })
        // only download-type ads get a download listener
        if (ad.interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return
        }
        // Every download callback is empty, so download progress has no effect on the frame or on
        // the callback.
        ad.setDownloadListener(object : TTAppDownloadListener {
            override fun onIdle() {

            }

            override fun onDownloadActive(
                totalBytes: Long,
                currBytes: Long,
                fileName: String,
                appName: String
            ) {
            }

            override fun onDownloadPaused(
                totalBytes: Long,
                currBytes: Long,
                fileName: String,
                appName: String
            ) {
            }

            override fun onDownloadFailed(
                totalBytes: Long,
                currBytes: Long,
                fileName: String,
                appName: String
            ) {
            }

            override fun onInstalled(
                fileName: String,
                appName: String
            ) {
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
     * The spare in the shared map survives this call and stays available to later instances with
     * the same code ID.
     */
    override fun destroy() {
        mTTAd?.destroy()
    }

    /**
     * context, codeID and mTTAdNative are required, and an unset one makes !! throw
     * NullPointerException during construction. margin defaults to 0.
     */
    private  constructor(builder: Builder){
        mContext = builder.context!!
        codeID = builder.codeID!!
        mTTAdNative = builder.mTTAdNative!!
        margin = builder.margin
        skipView = builder.skipView
    }
    class Builder {
        internal var context: Context? = null
        internal var mTTAdNative:TTAdNative? = null
        internal var codeID: String? = null
        internal var margin = 0f
        internal var skipView: View? = null
        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setAdNative(ttAdNative:TTAdNative):Builder{
            mTTAdNative = ttAdNative
            return this
        }
        fun setCodeID(codeID: String): Builder {
            this.codeID = codeID
            return this
        }

        fun setMargin(margin: Float): Builder {
            this.margin = margin
            return this
        }

        fun setSkipView(skipView: View?): Builder {
            this.skipView = skipView
            return this
        }

        /**
         * Each call builds a new CsjNative from the builder's current values.
         */
        fun builder(): NativeImpl {
            return CsjNative(this)
        }
    }


}
