package com.xw.dddt.ad

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.dddt.R
import com.xw.dddt.TestApp
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.topon.TopOnReLoad
import com.xw.dddt.application.AppContext
import com.xw.dddt.bean.AdBean
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.handler.WeakHandler
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.dialog.activity.DialogActivity
import com.xw.dddt.ui.guide.activity.GuideActivity
import com.xw.dddt.ui.guide.model.GuideBean
import com.xw.dddt.ui.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Each ad kind through AdManager, with the positions of the server stand-in (csj 701t, ylh 702t, topon 703t for
 * ad_type t, and the positions the code names).
 */
@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private lateinit var activity: Activity
    private lateinit var guide: GuideBean

    private class Calls(val activity: Activity) : AdBaseCallBack {
        val events = mutableListOf<String>()
        override fun onSuccess() { events += "success" }
        override fun onError() { events += "error" }
        override fun onRenderSuccess() { events += "render" }
        override fun getWeakHandler(handler: WeakHandler?) {}
        override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {
            ttRewardVideoAd?.showRewardVideoAd(activity)
            rewardVideoAD?.showAD()
        }
    }

    /** The init reply stored as GuideActivity stores it, with TopOnReLoad's positions. */
    @Before
    fun setUp() {
        TestApp.server
        var reply: GuideBean? = null
        HttpUtil.post(HttpConfig.Init.ACTION, hashMapOf<String, Any>(HttpConfig.Init.VERSION to 1), GuideBean::class.java,
            object : HttpCallBack<GuideBean> {
                override fun onSuccess(t: GuideBean?) { reply = t }
                override fun onFailure(error: String) {}
                override fun onCompleted() {}
            })
        TestApp.waitUntil { reply != null }
        guide = reply!!
        UserInfo.userInfo = guide.user
        AppContext.guideBean = guide
        AdManager.adMap.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TopOnReLoad(activity, guide.ad_sys_position).reload()
    }

    private fun frame() = FrameLayout(activity).also {
        activity.addContentView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300))
    }

    private fun show(position: Int, frame: FrameLayout?, done: (List<String>) -> Boolean): List<String> {
        val calls = Calls(activity)
        AdManager.getInstance().setContext(activity).setPositionID(position).setFrameLayout(frame)
            .setSkipView(TextView(activity)).setRewardAmount(2).adCallBack(calls).show()
        TestApp.waitUntil { done(calls.events) }
        return calls.events
    }

    @Test
    fun splashRendersThenItsDismissalSendsTheStartOnAndEverySdkEndsItTheSameWay() {
        val controller = Robolectric.buildActivity(GuideActivity::class.java).setup()
        val title = controller.get().findViewById<View>(R.id.guide_title)
        TestApp.waitUntil { title.visibility == View.VISIBLE }
        assertNull(shadowOf(controller.get()).peekNextStartedActivity())
        TestApp.waitUntil { shadowOf(controller.get()).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        for (position in listOf(7013, 7033)) {
            assertEquals(listOf("render", "error"), show(position, frame()) { "error" in it })
        }
    }

    @Test
    fun bannersAndNativeBannersShowInTheirContainer() {
        for (position in listOf(6025, 7022, 7032, 1003, 6016, 6021)) {
            val frame = frame()
            val events = show(position, frame) { "render" in it || "error" in it }
            assertEquals("position $position", "render", events.first())
            assertTrue("position $position", frame.childCount > 0 && frame.visibility == View.VISIBLE)
        }
    }

    @Test
    fun interstitialRendersAndClosesWithSuccess() {
        assertEquals(listOf("render", "success"), show(6012, null) { "success" in it || "error" in it })
        assertEquals(listOf("render", "success"), show(7014, frame()) { "success" in it || "error" in it })
    }

    @Test
    fun rewardVideoIsPlayedByTheCallerAndItsSuccessCreditsTheTask() {
        val account = TestApp.server.state.byToken(guide.user.access_token!!)
        for (position in listOf(6020, 6022, 7015)) {
            val coins = account.coin
            val videos = account.videos
            val intent = Intent(activity, DialogActivity::class.java).putExtra("size", "50").putExtra("id", 1)
                .putExtra("log_id", "0").putExtra("task_double", "2").putExtra("positionIdDou", position)
            val dialog = Robolectric.buildActivity(DialogActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            dialog.findViewById<View>(R.id.video).performClick()
            TestApp.waitUntil { account.coin == coins + 100 && account.videos == videos + 1 }
            assertEquals("position $position", View.GONE, dialog.findViewById<View>(R.id.video).visibility)
        }
    }

    @Test
    fun fullScreenVideoCompletesAndItsLoadErrorIsReported() {
        assertEquals("success", show(7016, null) { "error" in it }.first())
        AdManager.adMap[7016] = AdBean(6, 0, "csj 类型6", "", "csj", 7016, "") // no code id: the SDK fills nothing
        assertEquals(listOf("error"), show(7016, null) { it.isNotEmpty() })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun nativeUnifiedRendersTheAdIntoItsLayout() {
        val frame = frame()
        assertEquals(listOf("render"), show(6015, frame) { "render" in it })
        assertEquals("AD", frame.findViewById<TextView>(R.id.text_title).text.toString())
    }

    @Test
    fun withoutAdconfigEveryPositionReportsOnError() {
        AppContext.guideBean = guide.copy(adconfig = emptyList())
        for (position in appserver.AppActions.POSITIONS.keys) {
            assertEquals("position $position", listOf("error"), show(position, frame()) { it.isNotEmpty() })
        }
    }
}
