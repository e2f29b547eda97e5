/*
 * Loads one native ad for a fixed placement, puts an inflated layout into the caller's
 * FrameLayout, and fills and binds that layout according to the ad's pattern type. show() caches
 * the views and the callback, then starts the load. The load callback posts the first ad to a
 * Handler, which calls initAd; for video ads initAd waits for the media to be preloaded before
 * calling showAd. showAd fills the views through renderAdUi, registers click, CTA and event
 * bindings, and sets the action button label through updateAdAction. All these steps share the
 * cached views, callback and current ad, so show() must run first, and destroy() releases only the
 * last ad received.
 */
package com.xw.dddt.ad.gdt

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.benyanyi.loglib.Jlog
import com.bumptech.glide.Glide
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.VideoPreloadListener
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.constants.AdPatternType
import com.qq.e.comm.util.AdError
import com.xw.dddt.R
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.impl.NativeUnifiedImpl

/**
 * Instances come only from Builder.builder(), because the constructor is private.
 */
class GdtNativeUnified private constructor(builder: Builder) :
    NativeUnifiedImpl {

    /**
     * Passed to loadData. Only the first element of the returned list is ever used.
     */
    private val AD_COUNT = 1 // 请求广告条数
    private val MSG_INIT_AD = 0
    private val MSG_VIDEO_START = 1

    /**
     * Both builder fields must be set before builder() is called. A missing one throws
     * NullPointerException here, while the object is being constructed.
     */
    private val context = builder.context!!
    private val posId = builder.posId!!
    /**
     * The view fields stay null until show() inflates the layout. Later steps dereference several
     * of them with !!, so those steps depend on show() having run and on the layout containing
     * these ids.
     */
    private var root: FrameLayout? = null
    private var mMediaView: MediaView? = null
    private var mImagePoster: ImageView? = null
    private var mContainer: NativeAdContainer? = null
    private var mDownloadButton: Button? = null
    private var mCTAButton: Button? = null
    private var m3ImgAd: View? = null

    private var mTitle: TextView? = null
    private var mDesc: TextView? = null
    private var mImg1: ImageView? = null
    private var mImg2: ImageView? = null
    private var mImg3: ImageView? = null
    private var mNative3ImgTitle: TextView? = null
    private var mNative3ImgDesc: TextView? = null

    private var mLoadingAd = false
    private var mNativeUnifiedAD: NativeUnifiedAD? = null
    private var adBaseCallBack: AdBaseCallBack? = null

    private var mAdData: NativeUnifiedADData? = null

    /**
     * Created without a Looper argument, so the Handler is bound to the Looper of the thread that
     * constructs this object, and ad callbacks are handled there. MSG_INIT_AD carries the ad in
     * obj. MSG_VIDEO_START swaps the poster for the media view.
     */
    private var mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val what = msg.what
            if (what == MSG_INIT_AD) {
                val ad = msg.obj as NativeUnifiedADData
                initAd(ad)
            } else if (what == MSG_VIDEO_START) {
                mMediaView?.setVisibility(View.VISIBLE)
                mImagePoster?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Each call inflates a new copy of item_ad, adds it to the frame, and replaces the cached
     * views, callback and loader. Copies added by earlier calls stay in the frame.
     */
    override fun show(frameLayout: FrameLayout, adBaseCallBack: AdBaseCallBack) {
        this.root = frameLayout
        this.adBaseCallBack = adBaseCallBack
        val inflate = View.inflate(context, R.layout.item_ad, null)

        mMediaView = inflate.findViewById(R.id.gdt_media_view)
        mImagePoster = inflate.findViewById(R.id.img_poster)
        mContainer = inflate.findViewById(R.id.native_ad_container)
        mDownloadButton = inflate.findViewById(R.id.btn_download)
        mCTAButton = inflate.findViewById(R.id.btn_cta)

        m3ImgAd = inflate.findViewById(R.id.native_3img_ad_container)
        mTitle = inflate.findViewById(R.id.text_title)
        mDesc = inflate.findViewById(R.id.text_desc)
        mImg1 = inflate.findViewById(R.id.img_1)
        mImg2 = inflate.findViewById(R.id.img_2)
        mImg3 = inflate.findViewById(R.id.img_3)
        mNative3ImgTitle = inflate.findViewById(R.id.native_3img_title)
        mNative3ImgDesc = inflate.findViewById(R.id.native_3img_desc)

        root?.addView(inflate)


        root?.setVisibility(View.VISIBLE)
        root?.setBackgroundResource(R.color.color_transparent)

        // A new loader is created on every show() call, and its listener captures this call's
        // adBaseCallBack parameter.
        mNativeUnifiedAD = NativeUnifiedAD(context, posId, object : NativeADUnifiedListener {
            // AD_COUNT asks for one ad and only the first is used. A null or empty list shows
            // nothing and reports nothing to the callback; no fill is reported in onNoAD.
            override fun onADLoaded(ads: List<NativeUnifiedADData>?) {
                mLoadingAd = false
                if (null != ads && ads.size > 0) {
                    // The ad is handed over through a message instead of being shown directly, so
                    // initAd runs on the Handler's thread.
                    val msg = Message.obtain()
                    msg.what = MSG_INIT_AD
                    // Kept so destroy() can release it; destroy() before any ad arrives does
                    // nothing. An earlier ad of this instance is released first.
                    mAdData?.destroy()
                    mAdData = ads.get(0)
                    msg.obj = mAdData
                    mHandler.sendMessage(msg)
                }
            }

            // The callback is told that no ad was filled.
            override fun onNoAD(error: AdError?) {
                Jlog.d(
                    "广告",
                    "onNoAd error code: " + error?.errorCode + ", error msg: " + error?.errorMsg
                )
                mLoadingAd = false
                adBaseCallBack.onError()
            }

        })

        mNativeUnifiedAD?. let {
            // 设置视频播放策略
            it.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO) // 本次拉回的视频广告，在用户看来是否为自动播放的
            it.loadData(AD_COUNT)
        }

    }


    /**
     * Video ads are shown only after preloadVideo reports that the media is cached. Every other
     * pattern type is shown immediately.
     */
    private fun initAd(ad: NativeUnifiedADData) {
        if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            Toast.makeText(context, "正在加载视频素材", Toast.LENGTH_SHORT).show()
            ad.preloadVideo(object : VideoPreloadListener {
                override fun onVideoCached() {
                    showAd(ad)
                }

                override fun onVideoCacheFailed(errorNo: Int, msg: String) {

                }

            })
        } else {
            showAd(ad)
        }
    }

    /**
     * The base click views are the title, the description and both buttons. Before binding, the
     * poster is added for one- and two-image types, and the three-image container for every other
     * non-video type.
     */
    private fun showAd(ad: NativeUnifiedADData) {
        renderAdUi(ad)
        val clickViews = ArrayList<View>()
        mTitle?. let { clickViews.add(it) }
        mDesc?. let { clickViews.add(it) }
        mDownloadButton?. let { clickViews.add(it) }
        mCTAButton?. let { clickViews.add(it) }

        if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            // The swap message is queued after binding, so the media view appears only once this
            // method has returned and the Handler processes the message.
            ad.bindAdToView(context, mContainer, null, clickViews)
            mHandler.sendEmptyMessage(MSG_VIDEO_START)

            // Autoplay is muted and, per the AutoPlayPolicy, limited to WiFi.
            val option = VideoOption.Builder().setAutoPlayMuted(true)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .build()

            ad.bindMediaView(mMediaView, option, object : NativeADMediaListener {
                override fun onVideoInit() {
                    Jlog.d("广告", "onVideoInit: ")
                }

                override fun onVideoLoading() {
                    Jlog.d("广告", "onVideoLoading: ")
                }

                override fun onVideoReady() {
                    Jlog.d("广告", "onVideoReady")
                }

                override fun onVideoLoaded(videoDuration: Int) {
                    Jlog.d("广告", "onVideoLoaded: ")
                }

                override fun onVideoStart() {
                    Jlog.d("广告", "onVideoStart")
                }

                override fun onVideoPause() {
                    Jlog.d("广告", "onVideoPause: ")
                }

                override fun onVideoResume() {
                    Jlog.d("广告", "onVideoResume: ")
                }

                override fun onVideoCompleted() {
                    Jlog.d("广告", "onVideoCompleted: ")
                }

                override fun onVideoError(error: AdError) {
                    Jlog.d("广告", "onVideoError: ")
                }

                override fun onVideoStop() {
                    Jlog.d("广告", "onVideoStop")
                }

                override fun onVideoClicked() {
                    Jlog.d("广告", "onVideoClicked")
                }

            })
        } else if (ad.getAdPatternType() == AdPatternType.NATIVE_1IMAGE_2TEXT
            || ad.getAdPatternType() == AdPatternType.NATIVE_2IMAGE_2TEXT
        ) {
            // The one-image type reaches this branch, but renderAdUi never makes the poster
            // visible for it.
            clickViews.add(mImagePoster!!)
            ad.bindAdToView(context, mContainer, null, clickViews)
        } else {
            clickViews.add(m3ImgAd!!)
            ad.bindAdToView(context, mContainer, null, clickViews)
        }
        // Each status change runs updateAdAction again, so the download button label follows the
        // app's state while the ad is on screen.
        ad.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
                Jlog.d("广告", "onADExposed: ")
            }

            override fun onADClicked() {
                adBaseCallBack?.onError()
                Jlog.d(
                    "广告",
                    "onADClicked:  clickUrl: " + NativeUnifiedADData.ext.get("clickUrl")
                )
            }

            override fun onADError(error: AdError) {
                Jlog.d(
                    "广告",
                    "onADError error code :" + error.errorCode + "  error msg: " + error.errorMsg
                )
            }

            override fun onADStatusChanged() {
                Jlog.d("广告", "onADStatusChanged: ")
                updateAdAction(mDownloadButton!!, ad)
            }

        })


        // Sets the initial label, before any status event has arrived.
        updateAdAction(mDownloadButton!!, ad)

        val ctaViews = ArrayList<View>()
        ctaViews.add(mCTAButton!!)
        ad.bindCTAViews(ctaViews)
        val ctaText = ad.getCTAText()
        // A non-empty CTA text shows the CTA button and makes the download button INVISIBLE, which
        // overrides the VISIBLE that renderAdUi set. An empty text leaves the download button
        // showing its status label.
        if (!TextUtils.isEmpty(ctaText)) {
            mCTAButton?.setText(ctaText)
            mCTAButton?.setVisibility(View.VISIBLE)
            mDownloadButton?.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * The callback hears onRenderSuccess before any view is filled. Pattern types the when does
     * not list fill nothing, yet the download button is still made visible.
     */
    private fun renderAdUi(ad: NativeUnifiedADData) {
        adBaseCallBack?.onRenderSuccess()
        Jlog.d("广告", ad.getAdPatternType())
        when (ad.getAdPatternType()) {
            // The two-image and video types share the poster image. For video, the poster is
            // hidden again once MSG_VIDEO_START is handled.
            AdPatternType.NATIVE_2IMAGE_2TEXT, AdPatternType.NATIVE_VIDEO -> {
                mImagePoster!!.setVisibility(View.VISIBLE)
                Glide.with(context).load(ad.getImgUrl()).into(mImagePoster!!)
                mTitle?.setText(ad.getTitle())
                mDesc?.setText(ad.getDesc())
            }
            AdPatternType.NATIVE_3IMAGE -> {
                m3ImgAd?.setVisibility(View.VISIBLE)
                // The image list must hold at least three URLs; fewer throws
                // IndexOutOfBoundsException. The list is fetched once for each index.
                Glide.with(context).load(ad.getImgList().get(0)).into(mImg1!!)
                Glide.with(context).load(ad.getImgList().get(1)).into(mImg2!!)
                Glide.with(context).load(ad.getImgList().get(2)).into(mImg3!!)
                mNative3ImgTitle?.setText(ad.getTitle())
                mNative3ImgDesc?.setText(ad.getDesc())
            }
            // Only the text is set for this type. The poster keeps whatever visibility the layout
            // gives it.
            AdPatternType.NATIVE_1IMAGE_2TEXT -> {
                mTitle?.setText(ad.getTitle())
                mDesc?.setText(ad.getDesc())
            }
        }

        mDownloadButton?.setVisibility(View.VISIBLE)
    }

    /**
     * Non-app ads always get the details label. App ads map their status code to a label, and
     * unknown codes fall back to that same details label. For example, status 4 with a progress of
     * 37 shows "37%".
     */
    fun updateAdAction(button: Button, ad: NativeUnifiedADData) {
        if (!ad.isAppAd()) {
            button.setText("查看详情")
            return
        }
        when (ad.getAppStatus()) {
            0 -> button.setText("下载")
            1 -> button.setText("启动")
            2 -> button.setText("更新")
            4 -> button.setText(ad.getProgress().toString() + "%")
            8 -> button.setText("安装")
            16 -> button.setText("下载失败，重新下载")
            else -> button.setText("查看详情")
        }
    }


    /**
     * Releases only the most recently loaded ad. The views that show() added to the frame are left
     * in place.
     */
    override fun destroy() {
        mAdData?. let {
            it.destroy()
        }
    }

    /**
     * Collects the context and placement id. Both must be set before builder() is called.
     */
    class Builder {
        internal var posId: String? = null
        internal var context: Context? = null
        fun setPosId(posId: String): GdtNativeUnified.Builder {
            this.posId = posId
            return this
        }

        fun setContext(context: Context): GdtNativeUnified.Builder {
            this.context = context
            return this
        }

        /**
         * Each call creates a new instance, typed as the NativeUnifiedImpl interface.
         */
        fun builder(): NativeUnifiedImpl {
            return GdtNativeUnified(this)
        }

    }
}
