/*
 * Tests that call the JavaScript bridge BaseWebView registers on MainActivity's web view the way a
 * page would, through reflection on its @JavascriptInterface methods. Each test then reads back
 * the javascript: URL the bridge loads into the view. Before each test, setUp posts the init
 * request to TestApp's server and stores the returned user and guide data in UserInfo and
 * AppContext. Only then does it build MainActivity, so the bridge sees a signed-in user. Coin
 * balances are checked on the server through the account found by the user's token, and dialogs,
 * toasts and started activities through Robolectric's shadows.
 */
package com.xw.dddt.weight.web

import android.app.Activity
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.AbsoluteLayout
import android.widget.TextView
import com.xw.dddt.R
import com.xw.dddt.TestApp
import com.xw.dddt.application.AppContext
import com.xw.dddt.config.Code
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.event.CountEvent
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.guide.model.GuideBean
import com.xw.dddt.ui.main.activity.MainActivity
import com.xw.dddt.ui.web.activity.WebActivity
import com.xw.dddt.utils.dialog.GetGoldDialog
import com.oblalio.base.utils.SharedUtil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The page's calls through the bridge BaseWebView registers on the game page, with the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class H5BridgeTest {
    private lateinit var main: MainActivity
    private lateinit var web: BaseWebView
    private lateinit var token: String

    @Before
    fun setUp() {
        // Evaluated only for its effect, ahead of the first request.
        TestApp.server
        var guide: GuideBean? = null
        // onFailure does nothing, so a failed init leaves guide null and the wait below is never
        // satisfied.
        HttpUtil.post(HttpConfig.Init.ACTION, hashMapOf(HttpConfig.Init.VERSION to 1), GuideBean::class.java,
            object : HttpCallBack<GuideBean> {
                override fun onSuccess(data: GuideBean?) { guide = data }
                override fun onFailure(error: String) {}
                override fun onCompleted() {}
            })
        TestApp.waitUntil { guide != null }
        UserInfo.userInfo = guide!!.user
        AppContext.guideBean = guide
        // Kept so that coins can find this user's account on the server.
        token = guide!!.user.access_token!!
        // Saved before MainActivity is built, so the value is in place when the activity starts.
        SharedUtil.getInstance().saveShaBoolean(Code.ShaKey.PROTOCOL_START_DIALOG, false)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        web = main.findViewById(R.id.web_view)
    }

    /** What the page does: window.<name>.<method>(json); only @JavascriptInterface methods are reachable. */
    private fun page(method: String, json: String) {
        val bridge = shadowOf(web).getJavascriptInterface(BaseWebView.JS_NAME)
        // single throws unless exactly one annotated method has this name, so an overload or an
        // unannotated method with the same name fails the call.
        bridge.javaClass.methods.single { it.name == method && it.isAnnotationPresent(JavascriptInterface::class.java) }
            .invoke(bridge, json)
    }

    /** The next `javascript:` call the page receives from [callback]. */
    private fun answer(callback: String): String {
        // Only the latest loaded URL is checked and nothing is consumed, so two calls in a row
        // return the same URL, as in the first test.
        TestApp.waitUntil { shadowOf(web).lastLoadedUrl?.startsWith("javascript:$callback(") == true }
        return shadowOf(web).lastLoadedUrl
    }

    /**
     * Read from the server each time rather than cached, so it reflects credits made during the
     * test.
     */
    private val coins get() = TestApp.server.state.byToken(token).coin

    @Test
    fun userAndRequestPostOfKnownAndUnknownActions() {
        page("getUserInfo", """{"callback":"onUser"}""")
        assertTrue(answer("onUser").contains(""""state":1""") && answer("onUser").contains(token))
        page("requestPost", """{"action":"login_info","data":{"access_token":"$token"},"callname":"info","callback":"onPost"}""")
        val known = answer("onPost")
        // The bridge answers with the call name first and the server's response after it; for
        // login_info the response carries balance_coin.
        assertTrue(known, known.startsWith("""javascript:onPost("info",""") && known.contains("balance_coin"))
        page("requestPost", """{"action":"no_such_action","data":{},"callname":"x","callback":"onBad"}""")
        assertTrue(answer("onBad").contains("未知的接口"))
    }

    @Test
    fun openWinWebHandsItsResultBackToThePage() {
        page("openWin", """{"winType":"web","url":"https://h5.example/a.html","title":"A","callback":"onWeb"}""")
        TestApp.waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(WebActivity::class.java.name, started.intent.component!!.className)
        // The web window is started for a result with request code 256, and the result goes back
        // under that code.
        assertEquals(256, started.requestCode)
        // The returned data is the start intent itself; the page's answer must carry the balance
        // the server now holds.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, started.intent)
        assertTrue(answer("onWeb").contains(""""balance_coin":"$coins""""))
    }

    @Test
    fun refreshEventReloadsThePage() {
        // The reload count is taken first, so exactly one more reload proves the event caused it.
        val reloads = shadowOf(web).reloadInvocations
        EventBus.getDefault().post(CountEvent(false))
        TestApp.waitUntil { shadowOf(web).reloadInvocations == reloads + 1 }
    }

    @Test
    fun bubbleWinCreditsCoinsAndSigninCoinWinAnswersItsOwnCallback() {
        val before = coins
        page("bubbleWin", """{"callback":"onBubble","cion_num":30,"task_double":2,"task_id":5,"status":false}""")
        // The bridge answers the bubble callback with a bare 1.
        assertEquals("javascript:onBubble(1)", answer("onBubble"))
        assertEquals(before + 30 * 2, coins) // the server credits task_coin × task_double
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        page("shareWin", """{"callback":"onShare"}""") // another window's callback is pending meanwhile
        // The sign-in coin window must answer onCoin, not the share callback that is still
        // pending.
        page("coinWin", """{"winType":"signin","callback":"onCoin","title":"恭喜获得10金币","title_index":4,
            "note":"","task_coin":10,"task_double":2,"task_id":901,"parent_id":0,"video_extra":"",
            "coin_sys_position_id":6021,"double_sys_position_id":6021,"video_sys_position_id":6020}""")
        TestApp.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialog_close) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_close).performClick()
        assertTrue(answer("onCoin").contains(""""state":1"""))

        // A delayed gold dialog whose screen is left before it is due does not show.
        val golds = { ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.give_up_btn) != null } }
        val shownGolds = golds()
        GetGoldDialog(main, "30", 2, 5, "1", "2", null, "", 6020, 6021, true).show()
        main.finish()
        // Waits on wall-clock time through waitUntil until two seconds have passed, then expects
        // no new gold dialog.
        val due = System.currentTimeMillis() + 2_000
        TestApp.waitUntil { System.currentTimeMillis() > due }
        assertEquals(shownGolds, golds())
    }

    @Test
    fun videoWinAnswersTheRewardVideo() {
        page("videoWin", """{"video_sys_position_id":6020,"video_extra":"v1","callback":"onVideo"}""")
        assertEquals("javascript:onVideo(1)", answer("onVideo"))
    }

    @Test
    fun shareWinWithAndWithoutWeChat() {
        page("shareWin", """{"callback":"onShare"}""")
        // The custom toast layout holds its text in toast_msg, so the message is read from the
        // toast's view.
        TestApp.waitUntil { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_msg)?.text == "请先安装微信" }
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        // A new callback name keeps answer from matching anything left over from the first call,
        // which gave only a toast.
        page("shareWin", """{"callback":"onShare2"}""")
        assertTrue(answer("onShare2").contains(""""state":1"""))
    }

    @Test
    fun showAdPlacesTheAdOverThePageAndOpenWebDialogLoadsItsPage() {
        page("showAd", """{"sys_position_id":6025,"offsetTop":120}""")
        TestApp.waitUntil { web.childCount > 0 }
        val ad = web.getChildAt(0) as ViewGroup
        // offsetTop is taken in dp and turned into pixels: with a density of 2.0, 120 becomes a y
        // of 240.
        assertEquals((120 * main.resources.displayMetrics.density).toInt(), (ad.layoutParams as AbsoluteLayout.LayoutParams).y)
        // The ad's inner container has children only once the ad has loaded, so the test waits for
        // that.
        TestApp.waitUntil { (ad.getChildAt(0) as ViewGroup).childCount > 0 }
        page("openWebDialog", """{"url":"https://h5.example/dialog.html","height":50,"width":80,"callback":"onDialog"}""")
        assertTrue(answer("onDialog").contains(""""state":1"""))
        // The dialog holds its own BaseWebView, which must have loaded the requested URL.
        val dialogWeb = ShadowDialog.getLatestDialog().findViewById<BaseWebView>(R.id.webView)
        assertEquals("https://h5.example/dialog.html", shadowOf(dialogWeb).lastLoadedUrl)
    }
}
