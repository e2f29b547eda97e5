/*
 * Loads one GDT native express ad, sized to the screen width minus side margins, into a
 * caller-supplied FrameLayout and reports the result through AdBaseCallBack. show creates a
 * NativeExpressAD whose listener handles loading, rendering and closing. The loaded view is kept
 * in nativeExpressADView so that the next load and destroy can release it. Video ads can be held
 * back until their video is cached, which happens when isPreloadVideo is set before show.
 * Instances come only from Builder.
 */
package com.xw.dddt.ad.gdt

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.benyanyi.loglib.Jlog
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.constants.AdPatternType
import com.qq.e.comm.util.AdError
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.impl.NativeImpl
import com.oblalio.base.utils.DeviceInfo
import com.oblalio.base.utils.DimensUtils

class GdtNative private constructor(builder : Builder) : NativeImpl {
    private var nativeExpressAD: NativeExpressAD? = null
    var nativeExpressADView: NativeExpressADView? = null
    var isPreloadVideo = false
    /**
     * context, appId and posId are unwrapped with !!, so a Builder that never set one of them
     * makes construction throw NullPointerException.
     */
    private val context: Context = builder.context!!
    private val appId:String = builder.appId!!
    private val posId :String = builder.posId!!
    private var margin :Float = builder.margin


    override fun show(frameLayout: FrameLayout, adBaseCallBack: AdBaseCallBack) {
        // The width is worked out in dp: screen pixels are converted to dp, then margin is taken
        // off each side. For example, a 360 dp screen with margin 16 gives an ad width of 328.
        var screenWidth = DimensUtils.px2dip(context, DeviceInfo.getDisplay().x).toFloat()
        screenWidth -= margin * 2
        nativeExpressAD =  NativeExpressAD(context, ADSize(screenWidth.toInt(),0), posId, object : NativeExpressAD.NativeExpressADListener{
            override fun onNoAD(error: AdError?) {
                Jlog.e("信息流广告","${error?.errorCode}\t${error?.errorMsg}")
                adBaseCallBack.onError()
            }

            // Only views[0] is used, matching the single ad requested by loadAD(1); an empty list
            // would throw here.
            override fun onADLoaded(views: MutableList<NativeExpressADView>) {
                // The view from an earlier show on this instance is destroyed before the field is
                // overwritten.
                if (nativeExpressADView != null) {
                    nativeExpressADView!!.destroy()
                }
                if (frameLayout.visibility  != View.VISIBLE) {
                    frameLayout.setVisibility(View.VISIBLE)
                }
                if (frameLayout.childCount > 0) {
                    frameLayout.removeAllViews()
                }
                nativeExpressADView = views[0]
                // For video ads with isPreloadVideo set, adding and rendering wait for
                // onVideoCached after preloadVideo. Non-video ads clear the flag so they take the
                // immediate path below.
                if (nativeExpressADView!!.boundData.adPatternType == AdPatternType.NATIVE_VIDEO) {
                    nativeExpressADView!!.setMediaListener(object : NativeExpressMediaListener{
                        override fun onVideoError(view: NativeExpressADView?, error: AdError?) {
                            Jlog.e("信息流广告", error)
                            adBaseCallBack.onError()
                        }

                        // This adds the stored field view, not the adView parameter.
                        override fun onVideoCached(adView: NativeExpressADView) {
                            if (isPreloadVideo) {
                                frameLayout.addView(nativeExpressADView)
                                nativeExpressADView!!.render()
                            }
                        }

                        override fun onVideoComplete(view: NativeExpressADView?) {
                        }

                        override fun onVideoInit(nativeExpressADView: NativeExpressADView) {
                        }

                        override fun onVideoLoading(nativeExpressADView: NativeExpressADView) {
                        }

                        override fun onVideoPageClose(view: NativeExpressADView?) {
                        }

                        override fun onVideoPageOpen(view: NativeExpressADView?) {
                        }

                        override fun onVideoPause(view: NativeExpressADView?) {
                        }

                        override fun onVideoReady(view: NativeExpressADView?, duration: Long) {
                        }

                        override fun onVideoStart(view: NativeExpressADView?) {
                        }

                    })
                    if (isPreloadVideo) {
                        nativeExpressADView!!.preloadVideo()
                    }
                } else {
                    // Clearing the flag lasts beyond this load, so later show calls on this
                    // instance will not preload video either.
                    isPreloadVideo = false
                }
                // This path runs for every non-video ad, and for video ads when preloading is off.
                if (!isPreloadVideo) {
                    frameLayout.addView(nativeExpressADView)
                    nativeExpressADView!!.render()
                }
                Jlog.v("信息流广告", "onADLoaded")


            }

            // The caller hears of success only once the ad has rendered, not when it loads.
            override fun onRenderSuccess(view: NativeExpressADView?) {
                adBaseCallBack.onRenderSuccess()
            }

            override fun onADExposure(view: NativeExpressADView?) {
                Jlog.v("信息流广告", "onADExposure")
            }

            override fun onRenderFail(view: NativeExpressADView?) {
                adBaseCallBack.onError()
                Jlog.v("信息流广告","onRenderFail")
            }

            override fun onADClicked(view: NativeExpressADView?) {
                adBaseCallBack.onError()

            }

            // The container is emptied and hidden only if it still holds the ad; an empty
            // container is left unchanged.
            override fun onADClosed(view: NativeExpressADView?) {
                if (frameLayout.childCount > 0) {
                    frameLayout.removeAllViews()
                    frameLayout.setVisibility(View.GONE)
                }
            }

            override fun onADLeftApplication(view: NativeExpressADView?) {

            }

            override fun onADOpenOverlay(view: NativeExpressADView?) {
                Jlog.v("信息流广告","onADOpenOverlay")
            }
            override fun onADCloseOverlay(view: NativeExpressADView?) {
                Jlog.v("信息流广告","onADCloseOverlay")
            }
        })
        // Videos autoplay only on Wi-Fi and start muted.
        nativeExpressAD!!.setVideoOption(
            VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build())
        nativeExpressAD!!.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO)
        nativeExpressAD!!.loadAD(1)

    }

    /**
     * Only the last loaded view is destroyed; nativeExpressAD itself is not released.
     */
    override fun destroy() {
        nativeExpressADView?.destroy()
    }

    class Builder {
        internal var context: Context? = null
        internal var appId: String? = null
        internal var posId: String? = null
        /**
         * A margin of 0 makes the ad span the full screen width.
         */
        internal var margin =0f
        fun setAppID(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun setPosId(posId: String): Builder {
            this.posId = posId
            return this
        }

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setMargin(margin : Float): Builder {
            this.margin = margin
            return this
        }
        /**
         * This returns the NativeImpl interface, so callers reach only show and destroy, plus
         * anything else declared there.
         */
        fun builder(): NativeImpl = GdtNative(this)

    }



}
