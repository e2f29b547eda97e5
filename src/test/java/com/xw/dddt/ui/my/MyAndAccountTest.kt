/*
 * Robolectric tests that drive the account, My and task screens against TestApp's server and check
 * their labels, clipboard text, toasts, started intents and dialogs. Each test signs in through
 * Screens first, then builds its activity with Robolectric. Wherever a screen fills itself in
 * later, the test polls with TestApp.waitUntil. Server accounts and the static UserInfo.userInfo
 * outlive a single test, so a test must reset what it relies on before it builds a screen.
 */
package com.xw.dddt.ui.my

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.xw.dddt.R
import com.xw.dddt.TestApp
import com.xw.dddt.config.Code
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.Screens
import com.xw.dddt.ui.main.activity.MainActivity
import com.xw.dddt.ui.my.activity.MyActivity
import com.xw.dddt.ui.setting.activity.SettingActivity
import com.xw.dddt.ui.task.activity.TaskActivity
import com.xw.dddt.ui.user.activity.UserActivity
import com.xw.dddt.ui.user.bing.activity.BindPhoneActivity
import com.xw.dddt.ui.web.activity.WebActivity
import com.xw.dddt.weight.web.BaseWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

/** Jobs 13, 14, 19: the account screen, the My screen and the task page, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MyAndAccountTest {

    /**
     * A getter rather than a stored value, because Robolectric gives each test a fresh application
     * and this always returns the current one.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Reads the first item of the primary clip; if nothing was copied the !! throws and the test
     * fails there.
     */
    private fun clip() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .primaryClip!!.getItemAt(0).text.toString()

    /**
     * Fails with a ClassCastException if the id belongs to a view that is not a TextView.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun accountScreenShowsTheUserCopiesTheIdBindsThePhoneOnceAndNeedsWeChatToBind() {
        TestApp.server.state.accounts.forEach { it.openId = null } // the shared device account may be bound by an earlier test
        val account = Screens.signedIn()
        // A 40×20 picture is used so the wait below can tell the loaded avatar apart by its 2:1
        // shape, which any scaled copy keeps, for example 20×10.
        val head = File(app.cacheDir, "head.png")
        head.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Set before the activity is built so that its setup reads this nick, avatar path and
        // unbound phone.
        UserInfo.userInfo = UserInfo.userInfo!!.apply { user_nick = "答题达人"; user_header = head.path; set_bind_phone(false) }
        val screen = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        val root = screen.window.decorView
        val avatar = root.findViewById<ImageView>(R.id.user_img)
        // The avatar appears later than setup() returns, so the test polls until the drawable
        // holds a bitmap twice as wide as it is tall.
        TestApp.waitUntil { (avatar.drawable as? BitmapDrawable)?.bitmap?.let { it.width == 2 * it.height } == true }

        assertEquals("答题达人", text(root, R.id.user_name))
        assertEquals("去绑定", text(root, R.id.bind_phone_tv))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.bind_phone_img).visibility)
        assertEquals("去绑定", text(root, R.id.bind_wx_tv))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.bind_wx_img).visibility)

        Screens.click(root.findViewById(R.id.user_id))
        assertEquals(account.userId, clip())
        assertEquals("复制成功", Screens.lastToast())

        // The phone row opens BindPhoneActivity; after its OK result the row shows bound and does nothing.
        Screens.click(root.findViewById(R.id.bind_phone_linear))
        // nextStartedActivity removes the intent from the queue, so the later null check sees only
        // starts caused by the second click.
        val bind = shadowOf(screen).nextStartedActivity
        assertEquals(BindPhoneActivity::class.java.name, bind.component!!.className)
        // The flag becomes true before the OK result is delivered, so the labels checked next come
        // from it.
        UserInfo.userInfo = UserInfo.userInfo!!.apply { set_bind_phone(true) }
        shadowOf(screen).receiveResult(bind, Activity.RESULT_OK, null)
        assertEquals("已绑定", text(root, R.id.bind_phone_tv))
        assertEquals(View.GONE, root.findViewById<View>(R.id.bind_phone_img).visibility)
        Screens.click(root.findViewById(R.id.bind_phone_linear))
        assertNull(shadowOf(screen).nextStartedActivity)

        // No WeChat app is installed in this test, so binding stops at a toast and the row keeps
        // its unbound label.
        Screens.click(root.findViewById(R.id.bind_wx_linear))
        assertEquals("请先安装微信", Screens.lastToast())
        assertEquals("去绑定", text(root, R.id.bind_wx_tv))
    }

    @Test
    fun myScreenShowsTheAccountAndBalanceAndLeadsToItsPages() {
        // Called before sign-in; the WeChat circle share at the end of this test expects success,
        // whereas the first test, which skips this call, gets the install-WeChat toast.
        Screens.weChatDevice()
        val account = Screens.signedIn()
        // Credits 120 coins on the server before the screen opens, so the gold label has a known
        // value to wait for.
        TestApp.server.state.credit(account, 120)
        val screen = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        val root = screen.window.decorView
        // The balance arrives after setup, so the test waits until the gold label shows the
        // account's coin count.
        TestApp.waitUntil { text(root, R.id.gold) == account.coin.toString() }
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.login_user).visibility)
        assertEquals(account.userId, text(root, R.id.user_id))
        assertEquals("一起来答题赚金币", text(root, R.id.share_title))
        TestApp.waitUntil { root.findViewById<View>(R.id.ad_relative).visibility == View.VISIBLE }
        // The latest dialog must be showing and hold an inflated view in its ad container.
        TestApp.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<FrameLayout>(R.id.ad_container).getChildAt(0))

        Screens.click(root.findViewById(R.id.qq_group))
        assertEquals("100000001", clip())
        Screens.click(root.findViewById(R.id.copy))
        assertEquals(account.userId, clip())
        Screens.click(root.findViewById(R.id.setting_linear))
        // Each nextStartedActivity call pops one intent, so these checks must follow the order of
        // the clicks.
        assertEquals(SettingActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        Screens.click(root.findViewById(R.id.gold_linear))
        val coinRecord = shadowOf(screen).nextStartedActivity
        assertEquals(WebActivity::class.java.name, coinRecord.component!!.className)
        // Only the page name at the end of the URL is checked, not the host.
        assertEquals(true, coinRecord.getStringExtra(Code.BundleKey.WEB_URL)!!.endsWith("/coinrecord.html"))
        Screens.click(root.findViewById(R.id.money_relative))
        assertEquals(true, shadowOf(screen).nextStartedActivity.getStringExtra(Code.BundleKey.WEB_URL)!!.endsWith("/cash.html"))

        Screens.click(root.findViewById(R.id.share_wx_circle))
        TestApp.waitUntil { Screens.lastToast() == "分享成功" }
        // The share launches an intent aimed at the WeChat package after the success toast.
        assertEquals("com.tencent.mm", shadowOf(screen).nextStartedActivity.`package`)
        Screens.click(root.findViewById(R.id.share_qq))
        // No QQ app is installed, so the share stops at a toast.
        assertEquals("请先安装QQ", Screens.lastToast())
    }

    @Test
    fun taskPageLoadsWithTheBridgeShowsTheDailyAdOnceADayAndTheOfflineDialog() {
        Screens.signedIn()
        val first = Robolectric.buildActivity(TaskActivity::class.java).setup().get()
        val web = first.findViewById<BaseWebView>(R.id.web_view)
        // The task page URL is compared in full, including host and path.
        assertEquals("https://cdn.tasks-host.example/dt/1.0.0/task.html", shadowOf(web).lastLoadedUrl)
        assertNotNull(shadowOf(web).getJavascriptInterface(BaseWebView.JS_NAME))
        // MainActivity's static userId still reads "-1" after the task page opens.
        assertEquals("-1", MainActivity.userId)
        // The day's first open shows the daily ad dialog.
        TestApp.waitUntil { first.dialog?.takeIf { it.isShowing }?.findViewById<FrameLayout>(R.id.ad_container)?.childCount ?: 0 > 0 }
        // Closing the ad dialog leaves the offline dialog, opened next, as the latest one.
        first.dialog!!.findViewById<View>(R.id.dialog_close).performClick()

        val net = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // A null active network reads as offline; the broadcast and the idle looper let the
        // screen's receiver react before the check.
        net.setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        val offline = ShadowDialog.getLatestDialog()
        assertNotNull(offline.findViewById(R.id.no_net_title))
        // A connected Wi-Fi network followed by the same broadcast should dismiss the offline
        // dialog the screen showed.
        net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(offline.isShowing)

        assertNull(Robolectric.buildActivity(TaskActivity::class.java).setup().get().dialog) // a reopen that day shows none
    }
}
