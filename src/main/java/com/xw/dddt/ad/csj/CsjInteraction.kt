/*
 * Loads and shows interaction express ads for one code ID, keeping at most one spare ad per code
 * ID in a companion map shared by every instance so a later show can render without waiting for
 * the network. With no spare, show requests ads, renders the first and caches the second if one
 * came back. With a spare, it renders that ad at once and starts a load whose first result refills
 * the cache. bindAdListener routes render outcomes into the FrameLayout and the AdBaseCallBack.
 * Instances come from Builder, and destroy releases only the ad shown last.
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
import com.xw.dddt.ad.impl.InteractionImpl
import com.oblalio.base.utils.DeviceInfo
import com.oblalio.base.utils.DimensUtils

class CsjInteraction private constructor(builder: Builder) : InteractionImpl {
    companion object{
        /**
         * Lives in the companion, so a spare cached by one instance is used by any other instance
         * with the same code ID.
         */
        private var mTTAdMap:MutableMap<String,TTNativeExpressAd> = mutableMapOf()
    }

    /**
     * bindAdListener casts this to Activity for the dislike callback, so it must be an Activity
     * context.
     */
    private var mContext: Context = builder.context!!
    private var mTTAdNative: TTAdNative
    private var mTTAd: TTNativeExpressAd? = null
    private val codeID: String
    private var margin: Float = 0f

    init {
        mTTAdNative = builder.mTTAdNative!!
        codeID = builder.codeID!!
        margin = builder.margin
    }

    override fun show(frameLayout: FrameLayout?, adBaseCallBack: AdBaseCallBack) {
        Jlog.v("广告","调用$codeID")
        if(mTTAdMap[codeID] == null){
            // Width is the converted screen width minus the margin on both sides; a width of 360
            // with margin 15 asks for 330.
            val expressViewWidth = DimensUtils.px2dip(mContext, DeviceInfo.getDisplay().x) - 2 * margin
            val expressViewHeight = DimensUtils.dimenDip(mContext, R.dimen.length220)
            val adSlot = AdSlot
                    .Builder()
                    .setCodeId(codeID)
                    .setSupportDeepLink(true)
                    .setAdCount(3) //请求广告数量为3到3条
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(expressViewWidth.toInt(), expressViewHeight.toInt()) //这个参数设置即可，不影响模板广告的size
                    .build()

            mTTAdNative.loadInteractionExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {
                    Jlog.v("广告", "$code\t$message")
                    // Clears the container on a load failure so nothing from an earlier ad stays
                    // visible.
                    frameLayout?.removeAllViews()
                    adBaseCallBack.onError()
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    // A null or empty result is reported as an error.
                    if (ads == null || ads.size == 0) {
                        adBaseCallBack.onError()
                        return
                    }
                    Jlog.v("广告")
                    // One ad is shown and nothing is cached; with two or more, the first is shown,
                    // the second becomes the spare, and any further ads are dropped.
                    if(ads.size == 1){
                        mTTAd = ads[0]
                    }else{
                        mTTAd = ads[0]
                        mTTAdMap[codeID] = ads[1]
                    }

                    // The FrameLayout may be null on the error path above, but here it must be
                    // non-null or this throws.
                    bindAdListener(frameLayout!!, mTTAd!!,adBaseCallBack)
                    mTTAd!!.render()
                }
            })
        }else{
            // Cache hit: take the spare out and render it straight away, then load again to refill
            // it. Until the refill arrives, the next show loads anew.
            mTTAd = mTTAdMap.remove(codeID)
            // Needs a non-null FrameLayout, as on the load path.
            bindAdListener(frameLayout!!, mTTAd!!,adBaseCallBack)
            mTTAd!!.render()

            // Builds the same slot as the cache-miss path, only to refill the spare.
            val expressViewWidth = DimensUtils.px2dip(mContext, DeviceInfo.getDisplay().x) - 2 * margin
            val expressViewHeight = DimensUtils.dimenDip(mContext, R.dimen.length220)
            val adSlot = AdSlot
                    .Builder()
                    .setCodeId(codeID)
                    .setSupportDeepLink(true)
                    .setAdCount(3) //请求广告数量为3到3条
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(expressViewWidth.toInt(), expressViewHeight.toInt()) //这个参数设置即可，不影响模板广告的size
                    .build()

            mTTAdNative.loadInteractionExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {
                    Jlog.v("广告", "$code\t$message")
                    // A failed refill is reported to the same callback whose listeners are already
                    // reporting on the cached ad.
                    adBaseCallBack.onError()
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    if (ads == null || ads.size == 0) {
                        // An empty refill quietly leaves no spare, so the next show loads from the
                        // network.
                        return
                    }
                    Jlog.v("广告")
                    // Only the first ad of the refill is kept, and it overwrites any spare stored
                    // for this code ID.
                    mTTAdMap.put(codeID, ads[0])
                }
            })
        }


    }

    /**
     * Wires one ad's events to the caller: the ad's view reaches the container only after
     * rendering succeeds, and a dislike hides the container.
     */
    private fun bindAdListener(frameLayout: FrameLayout, ad: TTNativeExpressAd,adBaseCallBack:AdBaseCallBack) {
        Jlog.v()
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                Jlog.v("广告","广告被点击")
            }

            override fun onAdShow(view: View?, type: Int) {
                Jlog.v("广告展示")
                // onSuccess fires when the ad is shown, separately from onRenderSuccess, which
                // fires when rendering finishes.
                adBaseCallBack.onSuccess()
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                Jlog.v("广告", msg as Any)
                Jlog.v("广告", code)
                adBaseCallBack.onError()
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                Jlog.v("广告", "渲染成功")
                // The callback hears of the render before the rendered view replaces whatever the
                // container held and the container is made visible.
                adBaseCallBack.onRenderSuccess()
                frameLayout.removeAllViews()
                frameLayout.addView(view)
                frameLayout.visibility = View.VISIBLE
            }
        })
        ad.setDislikeCallback(mContext as Activity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(position: Int, value: String) {
                // A dislike choice empties the container and sets it to GONE, so a later render
                // must set it back to VISIBLE, as onRenderSuccess does.
                frameLayout.removeAllViews()
                frameLayout.visibility = View.GONE
            }

            override fun onCancel() {}
            override fun onRefuse() {}
        })
        // only download-type ads get a download listener
        if (ad.interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return
        }
        ad.setDownloadListener(object : TTAppDownloadListener {
            override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {}
            override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {}
            override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {}
            override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {}
            override fun onInstalled(fileName: String, appName: String) {}
            override fun onIdle() {}
        })
    }

    override fun destroy() {
        // Only the most recently shown ad is destroyed; a spare left in the shared map is not.
        mTTAd?.destroy()
    }

    /**
     * Collects the settings that the private constructor reads.
     */
    class Builder {
        internal var codeID: String? = null
        internal var context: Context? = null
        internal var mTTAdNative: TTAdNative? = null
        internal var margin: Float = 0f
        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setAdNative(ttAdNative: TTAdNative): Builder {
            this.mTTAdNative = ttAdNative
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

        /**
         * The constructor reads context, ad native and code ID with !!, so each must be set first;
         * margin defaults to 0.
         */
        fun builder(): InteractionImpl {
            return CsjInteraction(this)
        }
    }

}
