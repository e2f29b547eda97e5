/*
 * Each open method returns the ad object for one format or null, so callers must check the result
 * before use; banner-style formats take a margin, and reward video takes an amount and optional
 * extra text.
 */
package com.xw.dddt.ad.impl

interface OptionImpl {

    /**
     * 要闪屏广告就调用这个
     */
    fun openSplash() : SplashImpl?

    /**
     * 要横幅就调用这个
     */
    fun openBanner(margin : Float) : BannerImpl?

    /**
     * 要插屏横幅广告就调用这个
     */
    fun openInteractionBanner(margin : Float) : InteractionImpl?

    /**
     * 要全屏广告就调用这个
     */
    fun openFullScreenVideo() : FullScreenVideoImpl?

    /**
     * 要激励广告就调用这个
     */
    fun openRewardVideo(rewardAmount: Int, extra: String?): RewardVideoImpl?

    /**
     * 要原生模板就调用这个
     */
    fun openNativeUnified() : NativeUnifiedImpl?

    /**
     * 要原生banner(非模板)就调用这个
     */
    fun openNativeBanner(margin : Float) : NativeImpl?

    fun destroy()
}
