/*
 * Renders TopOn native ads into one reusable layout. createView inflates the layout once and
 * detaches it from any earlier parent. renderAdView then clears the previous content and shows
 * either just the media container (express ads) or the text, button, logo and info views
 * (self-rendered ads). It fills them from the ad, loading images with Glide, and rebuilds
 * mClickView, which getClickView exposes to the caller that registers clicks. renderAdView should
 * run after createView on the view it returned, and needs a non-null context for image loading.
 */
package com.xw.dddt.ad.topon

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.anythink.nativead.api.ATNativeAdRenderer
import com.anythink.nativead.unitgroup.api.CustomNativeAd
import com.bumptech.glide.Glide
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.xw.dddt.R
import com.oblalio.base.utils.DataUtil

class NativeRender constructor(context: Context?) :
    ATNativeAdRenderer<CustomNativeAd> {
    var mContext: Context?
    var mNetworkType = 0
    var mDevelopView: View? = null
    /**
     * Replaced on each renderAdView, so it only ever holds the views of the latest ad;
     * getClickView returns this same list, not a copy.
     */
    var mClickView: MutableList<View> = ArrayList<View>()

    init {
        mContext = context
    }

    fun getClickView(): List<View>? {
        return mClickView
    }

    override fun createView(context: Context?, networkType: Int): View? {
        if (mDevelopView == null) {
            mDevelopView = LayoutInflater.from(context)
                .inflate(R.layout.item_ad, null)
        }
        mNetworkType = networkType
        // The single view is reused across ads, and Android lets a view have only one parent, so
        // it is detached before the SDK attaches it again.
        if (mDevelopView!!.getParent() != null) {
            (mDevelopView!!.getParent() as ViewGroup).removeView(mDevelopView)
        }
        return mDevelopView
    }

    override fun renderAdView(view: View, ad: CustomNativeAd) {
        val titleView = view.findViewById<TextView>(R.id.text_title)
        val textDesc = view.findViewById<TextView>(R.id.text_desc)
        val ctaView = view.findViewById<TextView>(R.id.btn_cta)
        val nativeAdFrom = view.findViewById<TextView>(R.id.native_ad_from)
        val mediaView = view.findViewById<FrameLayout>(R.id.container_layout)
        val adInfoContainer =
            view.findViewById<RelativeLayout>(R.id.ad_info_container)
        val imgPoster = view.findViewById<ImageView>(R.id.img_poster)
        val logoView = view.findViewById<ImageView>(R.id.native_ad_logo)
        val container = view.findViewById<NativeAdContainer>(R.id.native_ad_container)

        // Clear the old text, media and logo, since the reused view still shows the previous ad.
        titleView.text = ""
        textDesc.text = ""
        ctaView.text = ""
        nativeAdFrom.text = ""
        titleView.text = ""
        mediaView.removeAllViews()
        logoView.setImageDrawable(null)

        if (ad.isNativeExpress) {
            titleView.visibility = View.GONE
            textDesc.visibility = View.GONE
            ctaView.visibility = View.GONE
            logoView.visibility = View.GONE
            adInfoContainer.visibility = View.GONE
            mediaView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.VISIBLE
            textDesc.visibility = View.VISIBLE
            ctaView.visibility = View.VISIBLE
            logoView.visibility = View.VISIBLE
            adInfoContainer.visibility = View.VISIBLE
            mediaView.visibility = View.GONE
        }

        // Width is 0 if the container has not been laid out yet; a non-null media view is shown
        // even for self-rendered ads, otherwise the main image goes into imgPoster.
        val adMedia = ad.getAdMediaView(mediaView, mediaView.width)
        if (!TextUtils.isEmpty(ad.adChoiceIconUrl)) {
            Glide.with(mContext!!).load(ad.adChoiceIconUrl).into(logoView)
        }
        if (adMedia != null) {
            if (adMedia.parent != null) {
                (adMedia.parent as ViewGroup).removeView(adMedia)
            }
            mediaView.visibility = View.VISIBLE
            mediaView.addView(adMedia)
        } else {
            Glide.with(mContext!!).load(ad.mainImageUrl).into(imgPoster)
        }

        titleView.text = ad.title
        textDesc.text = ad.descriptionText
        // An empty call-to-action falls back to a fixed label.
        ctaView.text = if (DataUtil.isEmpty(ad.callToActionText)) "查看详情" else ad.callToActionText
        if (!TextUtils.isEmpty(ad.adFrom)) {
            nativeAdFrom.text = if (ad.adFrom == null) "" else ad.adFrom
            nativeAdFrom.visibility = View.VISIBLE
        } else {
            nativeAdFrom.visibility = View.GONE
        }
        mClickView.clear()
        mClickView.add(ctaView)
        mClickView.add(titleView)
        mClickView.add(textDesc)
        mClickView.add(nativeAdFrom)
        mClickView.add(mediaView)
        mClickView.add(logoView)
        mClickView.add(container)
    }
}
