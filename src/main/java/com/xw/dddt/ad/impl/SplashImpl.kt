package com.xw.dddt.ad.impl

import android.view.View
import android.widget.FrameLayout
import com.xw.dddt.ad.callback.AdBaseCallBack

/**
 * Splash ad; the caller supplies both the wrapper and its own skip view.
 */
interface SplashImpl {

    /**
     * 显示广告
     * @param wrapper 包裹开屏广告的view
     * @param skipView 自定义跳过的view
     * @param baseCallback 广告的回调
     */
    fun open(wrapper : FrameLayout , skipView : View , baseCallback : AdBaseCallBack)
}
