/*
 * Fetches a splash ad, shows it inside a given container and drives a skip view while it runs.
 * open hides the skip view and records the fetch start time. It then creates the SDK's SplashAD
 * bound to the skip view and position, with a 1000 ms fetch timeout, and fetchAndShowIn places the
 * ad into the frame layout. Listener callbacks reveal the skip view when the ad appears, refresh
 * its countdown text on every tick, and pass onRenderSuccess or onError to the AdBaseCallBack.
 */
package com.xw.dddt.ad.gdt

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.benyanyi.loglib.Jlog
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.impl.SplashImpl

import kotlin.math.roundToInt

class GdtSplash private constructor(builder: Builder) : SplashImpl {
    private val context: Context
    private val appId: String
    private val posId: String
    private var splashAD: SplashAD? = null
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * The %d placeholder receives the whole seconds left, as computed in onADTick.
     */
    private val SKIP_TEXT = "点击跳过 %d"
    var canJump = false
    private var fetchSplashADTime: Long = 0
    private val AD_TIME_OUT = 1000
    private var minSplashTimeWhenNoAD = 0

    private val needStartDemoList = true

    init {
        context = builder.context!!
        appId = builder.appId!!
        posId = builder.posId!!

    }

    class Builder {
        internal var context: Context? = null
        internal var appId: String? = null
        internal var posId: String? = null

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setAppID(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun setPosId(posId: String): Builder {
            this.posId = posId
            return this
        }

        fun builder(): SplashImpl {
            return GdtSplash(this)
        }
    }

    override fun open(frameLayout: FrameLayout, skipView: View, adBaseCallBack: AdBaseCallBack) {
        Jlog.v("开屏广告")
        // The skip view stays invisible until onADPresent, so the countdown appears only once an
        // ad is on screen.
        skipView.visibility = View.INVISIBLE
        fetchSplashADTime = System.currentTimeMillis()
        // The stored context must be an Activity, otherwise this cast throws ClassCastException.
        splashAD = SplashAD(context as Activity, skipView, posId, object : SplashADListener {
            override fun onADPresent() {
                adBaseCallBack.onRenderSuccess()
                skipView.visibility = View.VISIBLE
                Jlog.v("开屏广告","onADPresent")
            }

            override fun onADClicked() {
                Jlog.v("开屏广告","onADClicked")
            }

            // Rounds to the nearest second: 2400 ms gives 2.4f and shows 2, while 2600 ms shows 3.
            // The skip view must be a TextView or the cast fails.
            override fun onADTick(millisUntilFinished: Long) {
                (skipView as TextView).text = String.format(
                        SKIP_TEXT, (millisUntilFinished / 1000f).roundToInt())
            }

            override fun onADDismissed() {
                Jlog.v("开屏广告","onADDismissed")
                adBaseCallBack.onError()
            }

            // The error may be null, in which case both logged fields print as null.
            override fun onNoAD(error: AdError?) {
                Jlog.e("开屏广告",error?.errorCode.toString() + "\t" + error?.errorMsg)
                adBaseCallBack.onError()
            }

            override fun onADLoaded(expireTimestamp: Long) {

            }

            override fun onADExposure() {
                Jlog.v("开屏广告","onADExposure")
            }
        }, AD_TIME_OUT)
        splashAD!!.fetchAndShowIn(frameLayout)
    }
}
