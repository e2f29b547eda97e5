/*
 * Tests each ad kind through AdManager's builder against positions the test server provides. setUp
 * fetches the init reply over HTTP, stores its user and GuideBean where the app reads them,
 * empties AdManager.adMap so positions are looked up afresh, and reloads the topon positions.
 * Calls records callbacks in order, so each test compares a sequence such as render then success,
 * and show() drives the looper until the wanted event arrives. Some tests put AdBean entries into
 * adMap directly to choose an SDK or to leave a position without a code id.
 */
package com.xw.dddt.ad

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.anythink.core.api.ATAdInfo
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.oblalio.base.utils.DimensUtils
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.dddt.R
import com.xw.dddt.TestApp
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.gdt.GdtRewardVideo
import com.xw.dddt.ad.topon.TopOnRewardVideo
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
import org.robolectric.annotation.Config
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

    /**
     * Records each AdBaseCallBack call as a word in arrival order; getRewardVideoAd plays
     * whichever reward video was loaded and records nothing itself.
     */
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
        // Touching the lazy server starts it and points the service URL at it before the first
        // request.
        TestApp.server
        var reply: GuideBean? = null
        HttpUtil.post(HttpConfig.Init.ACTION, hashMapOf<String, Any>(HttpConfig.Init.VERSION to 1), GuideBean::class.java,
            object : HttpCallBack<GuideBean> {
                override fun onSuccess(t: GuideBean?) { reply = t }
                override fun onFailure(error: String) {}
                override fun onCompleted() {}
            })
        // waitUntil idles the main looper until the reply's callback has run, failing after 30 s.
        TestApp.waitUntil { reply != null }
        guide = reply!!
        UserInfo.userInfo = guide.user
        AppContext.guideBean = guide
        // adMap is static, so clearing it keeps one test's entries from reaching the next.
        AdManager.adMap.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TopOnReLoad(activity, guide.ad_sys_position).reload()
    }

    /**
     * A 300 px tall container added to the activity's content, so a rendered ad has a sized
     * parent.
     */
    private fun frame() = FrameLayout(activity).also {
        activity.addContentView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300))
    }

    /**
     * Runs one show with a skip view and reward amount 2, then returns the events once done
     * accepts them.
     */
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
        // The title shows while the splash runs, and no next activity is started yet, so the start
        // waits for the splash to end.
        TestApp.waitUntil { title.visibility == View.VISIBLE }
        assertNull(shadowOf(controller.get()).peekNextStartedActivity())
        TestApp.waitUntil { shadowOf(controller.get()).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        // 7013 and 7033 are ad_type 3 of csj and topon by the 701t/703t scheme; outside the guide
        // screen each renders and then ends with error.
        for (position in listOf(7013, 7033)) {
            assertEquals(listOf("render", "error"), show(position, frame()) { "error" in it })
        }
    }

    @Test
    fun bannersAndNativeBannersShowInTheirContainer() {
        // Banner and native banner positions; 7022 and 7032 are ad_type 2 of ylh and topon, the
        // rest are positions the code names.
        for (position in listOf(6025, 7022, 7032, 1003, 6016, 6021)) {
            val frame = frame()
            val events = show(position, frame) { "render" in it || "error" in it }
            // The first event must be render, and the ad view must end up inside the visible
            // frame.
            assertEquals("position $position", "render", events.first())
            assertTrue("position $position", frame.childCount > 0 && frame.visibility == View.VISIBLE)
        }
    }

    /** The spare a CSJ ad keeps for its next show goes to one show only; ads come in their dp size. */
    @Test
    @Config(qualifiers = "xhdpi")
    fun aCachedCsjAdShowsOnceAndAtItsDpSize() {
        // Expected heights in dp; under xhdpi dip2px doubles them, so 240 dp must give a 480 px
        // tall child.
        for ((bean, heightDp) in listOf(AdBean(2, 0, "首页横幅", "csj_banner", "csj", 6025, "") to 240f,
                AdBean(1, 0, "我的页原生", "csj_native", "csj", 1003, "") to 220f,
                AdBean(4, 0, "csj 类型4", "csj_interaction", "csj", 7014, "") to 220f)) {
            // The bean in adMap picks the csj SDK for this position without the server's config.
            AdManager.adMap[bean.sys_position_id] = bean
            show(bean.sys_position_id, frame()) { "render" in it } // loads, shows one and keeps a spare
            // The spare, then a second show before its refill arrives.
            val shows = List(2) { frame() to Calls(activity) }
            shows.forEach { (frame, calls) ->
                AdManager.getInstance().setContext(activity).setPositionID(bean.sys_position_id).setFrameLayout(frame)
                    .adCallBack(calls).show()
            }
            // Both shows must render within one second of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shows.forEach { (frame, calls) ->
                assertEquals(bean.position_name, "render", calls.events.firstOrNull())
                assertEquals(bean.position_name, DimensUtils.dip2px(activity, heightDp), frame.getChildAt(0).layoutParams.height)
            }
        }
    }

    @Test
    fun interstitialRendersAndClosesWithSuccess() {
        // 6012 without a container and 7014, csj ad_type 4, with one both render and then report
        // success when closed.
        assertEquals(listOf("render", "success"), show(6012, null) { "success" in it || "error" in it })
        assertEquals(listOf("render", "success"), show(7014, frame()) { "success" in it || "error" in it })
    }

    @Test
    fun rewardVideoIsPlayedByTheCallerAndItsSuccessCreditsTheTask() {
        // The server's account for the signed-in token; its coin and video counts show what the
        // reward credited.
        val account = TestApp.server.state.byToken(guide.user.access_token!!)
        for (position in listOf(6020, 6022, 7015)) {
            val coins = account.coin
            val videos = account.videos
            // The expected gain of 100 coins equals size 50 times task_double 2, and positionIdDou
            // selects the video position.
            val intent = Intent(activity, DialogActivity::class.java).putExtra("size", "50").putExtra("id", 1)
                .putExtra("log_id", "0").putExtra("task_double", "2").putExtra("positionIdDou", position)
            val dialog = Robolectric.buildActivity(DialogActivity::class.java, intent).setup().get()
            // One second of looper time lets the dialog finish setting up before the click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            dialog.findViewById<View>(R.id.video).performClick()
            TestApp.waitUntil { account.coin == coins + 100 && account.videos == videos + 1 }
            // After the credit the video button must be GONE.
            assertEquals("position $position", View.GONE, dialog.findViewById<View>(R.id.video).visibility)
        }
    }

    /**
     * Reads a private field by reflection and fails with NullPointerException if it holds null;
     * used to reach the SDK listener a wrapper registered.
     */
    private fun field(owner: Any, name: String): Any = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)!!

    @Test
    fun aRewardVideoClosedBeforeItsRewardReportsAnError() {
        val gdt = Calls(activity)
        val gdtVideo = GdtRewardVideo.Builder().setContext(activity).setAppID("1110002").setPosId("ylh_reward").builder()
        // Opening registers the wrapper's listener on the SDK ad; closing before any reward event
        // must report error and nothing else.
        gdtVideo.open(gdt)
        (field(field(gdtVideo, "rewardVideoAD"), "listener") as RewardVideoADListener).onADClose()
        assertEquals(listOf("error"), gdt.events)

        val topOn = Calls(activity)
        val topOnVideo = TopOnRewardVideo.Builder().setContext(activity).setPosID(6020).setCodeId("topon_reward").builder()
        // The same check for topon, closing through its own listener with an ATAdInfo for the code
        // id.
        topOnVideo.open(topOn)
        (field(field(topOnVideo, "mRewardVideoAd"), "listener") as ATRewardVideoListener).onRewardedVideoAdClosed(ATAdInfo("topon_reward"))
        assertEquals(listOf("error"), topOn.events)
    }

    @Test
    fun fullScreenVideoCompletesAndItsLoadErrorIsReported() {
        // 7016 is csj ad_type 6; the wait ends on error, and success must come before it.
        assertEquals("success", show(7016, null) { "error" in it }.first())
        AdManager.adMap[7016] = AdBean(6, 0, "csj 类型6", "", "csj", 7016, "") // no code id: the SDK fills nothing
        assertEquals(listOf("error"), show(7016, null) { it.isNotEmpty() })
        // The failed load leaves no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        for (position in listOf(7026, 7036)) { // ylh and topon open no full-screen video
            assertEquals("position $position", listOf("error"), show(position, null) { it.isNotEmpty() })
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
    }

    @Test
    fun nativeUnifiedRendersTheAdIntoItsLayout() {
        val frame = frame()
        // Position 6015 renders into the app's own layout and reports render only.
        assertEquals(listOf("render"), show(6015, frame) { "render" in it })
        // The layout's text_title shows the ad's title from the returned ad data.
        assertEquals("AD", frame.findViewById<TextView>(R.id.text_title).text.toString())
        AdManager.adMap[6015] = AdBean(7, 0, "弹窗自渲染", "", "ylh", 6015, "") // no position id: the SDK fills nothing
        // A fresh frame, so the earlier render cannot satisfy the check.
        assertEquals(listOf("error"), show(6015, frame()) { it.isNotEmpty() })
    }

    @Test
    fun withoutAdconfigEveryPositionReportsOnError() {
        // copy keeps the rest of the init reply and empties only adconfig.
        AppContext.guideBean = guide.copy(adconfig = emptyList())
        // Each position the server knows must then report error and nothing else.
        for (position in appserver.AppActions.POSITIONS.keys) {
            assertEquals("position $position", listOf("error"), show(position, frame()) { it.isNotEmpty() })
        }
    }
}
