/*
 * Drives the account screens with Robolectric over an account set up by Screens. It taps through
 * Screens.click, waits on view text, toasts or the activity finishing, and then checks both the
 * stored UserInfo and the server's Account. The server's state and UserInfo outlive each test, so
 * each test first sets the pieces it depends on, such as the WeChat package, the sign-in flag or a
 * friend credited with coins. Activity results are read through shadows after the screen finishes
 * or goes back.
 */
package com.xw.dddt.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xw.dddt.R
import com.xw.dddt.TestApp
import com.xw.dddt.config.Code
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.dialog.activity.DialogActivity
import com.xw.dddt.ui.friend.activity.FriendActivity
import com.xw.dddt.ui.setting.activity.SettingActivity
import com.xw.dddt.ui.user.activity.UserActivity
import com.xw.dddt.ui.web.activity.WebActivity
import com.xw.dddt.weight.web.BaseWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Jobs 12, 15, 16, 17, 18: bind WeChat, settings sign-out, friends, the coin dialog and web pages. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    /**
     * A getter, so every use reads TestApp.server afresh.
     */
    private val server get() = TestApp.server

    @Test
    fun bindWeChatFromTheAccountScreen() {
        // Must run before signing in: it installs WeChat and clears every openId on the server, so
        // this device's WeChat account is free to bind.
        Screens.weChatDevice()
        val account = Screens.signedIn()
        val screen = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        val state = screen.findViewById<TextView>(R.id.bind_wx_tv)
        assertEquals("去绑定", state.text.toString())

        Screens.click(screen.findViewById(R.id.bind_wx_linear))
        TestApp.waitUntil { state.text.toString() == "已绑定" }

        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(UserInfo.isBindWx)
        assertTrue(account.openId != null)
        assertEquals(account.userId, UserInfo.userId)
        // Tapping a bound row opens no spinner, so the latest dialog is still the closed one.
        Screens.click(screen.findViewById(R.id.bind_wx_linear)) // a bound row does nothing
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // A WeChat account that another user holds is refused, and the spinner closes as well.
        server.state.newAccount().openId = account.openId
        // The openId moves to a new account and is cleared here. The stored user is then marked
        // unbound, so the row can be tapped again and the bind meets an openId that someone else
        // holds.
        account.openId = null
        UserInfo.userInfo = UserInfo.userInfo!!.apply { set_bind_wechat(false) }
        // A fresh screen reads the reset user, so its row shows the unbound label.
        val again = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        Screens.click(again.findViewById(R.id.bind_wx_linear))
        TestApp.waitUntil { Screens.lastToast() == "该微信已绑定其他账号" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("去绑定", again.findViewById<TextView>(R.id.bind_wx_tv).text.toString())
    }

    @Test
    fun signOutDropsTheLoginAndAsksForTheConfigAgain() {
        Screens.signedIn()
        UserInfo.isSign = true
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val signOut = screen.findViewById<View>(R.id.sign_out)
        assertEquals(View.VISIBLE, signOut.visibility)

        Screens.click(signOut)
        // Waits for both the screen finishing and a user being stored again after sign-out, once
        // the config has been fetched anew.
        TestApp.waitUntil { screen.isFinishing && UserInfo.userInfo != null }

        assertEquals("退出登录成功", Screens.lastToast())
        assertTrue(UserInfo.toLogin())
        assertEquals(0, UserInfo.userInfo!!.logined)
        assertFalse(UserInfo.isSign)
    }

    @Test
    fun friendsShowTheFiguresAndTheFriendList() {
        val me = Screens.signedIn()
        // A friend whose parent is this account, credited with 100 coins; the screen then shows ¥
        // 10.0 as the friends' earnings.
        val son = server.state.newAccount().apply { parent = me; nick = "好友一号" }
        server.state.credit(son, 100)
        val screen = Robolectric.buildActivity(FriendActivity::class.java).setup().get()
        val sons = screen.findViewById<RecyclerView>(R.id.son_rv)
        TestApp.waitUntil { sons.adapter!!.itemCount == 2 }

        assertEquals("好友数:1", screen.findViewById<TextView>(R.id.friend_num_tv).text.toString())
        assertEquals(me.userId, screen.findViewById<TextView>(R.id.invitation_code).text.toString())
        assertEquals("¥ 10.0", screen.findViewById<TextView>(R.id.son_earnings_sum_tv).text.toString())

        // A share tap right after the tap that opened the invite dialog is dropped, and leaves no spinner.
        Screens.click(screen.findViewById(R.id.friend_btn))
        // Only 100 ms pass before the share tap, and performClick bypasses Screens.click's reset,
        // so the double-tap guard still holds from the previous tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_wx).performClick()
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.progress_msg) != null })
    }

    @Test
    fun coinDialogShowsTheBalanceDoublesByVideoAndReturnsTheResult() {
        val account = Screens.signedIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), DialogActivity::class.java)
            .putExtra("size", "20").putExtra("double", 2).putExtra("id", 901).putExtra("number", 3)
            .putExtra("log_id", "1").putExtra("task_double", "2")
            .putExtra("positionId1", 6021).putExtra("positionIdDou", 6020).putExtra("positionId2", 6021)
        val screen = Robolectric.buildActivity(DialogActivity::class.java, intent).setup().get()
        val gold = screen.findViewById<TextView>(R.id.gold)
        // The balance arrives from the server, so the test waits for it to match the account.
        TestApp.waitUntil { gold.text.toString() == account.coin.toString() }
        assertEquals("恭喜获得20金币", screen.findViewById<TextView>(R.id.size).text.toString())
        val before = account.coin

        Screens.click(screen.findViewById(R.id.video))
        // The gain of 40 matches the size 20 with the double 2. The reward video may take a while,
        // so the limit is 30 s.
        TestApp.waitUntil(30_000) { account.coin == before + 40 }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.video).visibility)

        TestApp.waitUntil { screen.findViewById<View>(R.id.dialog_time_close).visibility == View.VISIBLE }
        Screens.click(screen.findViewById(R.id.dialog_time_close))
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The number extra of 3 comes back unchanged in the result.
        assertEquals(3, shadowOf(screen).resultIntent.getIntExtra("number", 0))
    }

    @Test
    fun webPageLoadsTheUrlShowsTheGivenTitleAndReturnsToThePage() {
        val url = "https://cdn.app.example/dt/about.html"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra(Code.BundleKey.WEB_URL, url).putExtra(Code.BundleKey.WEB_TITLE, "关于我们").putExtra("callback", "onWeb")
        val controller = Robolectric.buildActivity(WebActivity::class.java, intent)
        // Only create runs here, so the loaded URL is checked before the screen starts.
        val screen = controller.create().get()
        val web = screen.findViewById<BaseWebView>(R.id.web_view)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        controller.start().resume().visible()
        // A title reported by the page does not replace the one passed in the intent.
        shadowOf(web).webChromeClient!!.onReceivedTitle(web, "页面标题")

        assertEquals("关于我们", screen.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.title_relative).visibility)

        screen.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("onWeb", shadowOf(screen).resultIntent.getStringExtra("callback"))

        // Copies the same extras and adds WEB_FULL, which hides the title bar.
        val full = Intent(intent).putExtra(Code.BundleKey.WEB_FULL, true)
        val fullScreen = Robolectric.buildActivity(WebActivity::class.java, full).setup().get()
        assertEquals(View.GONE, fullScreen.findViewById<View>(R.id.title_relative).visibility)
    }
}
