/*
 * Drives MainActivity against the test server through the game page load, the protocol dialog, the
 * new-user red packet, the update download, the daily sign-in and the calendar reminder. Helpers
 * reset what persists between tests: fresh resets the device's server account, and noProtocol
 * resets the protocol flag. Other helpers grant permissions on the application shadow and find
 * dialogs among every dialog shown so far. dialogWith waits for a showing dialog that holds a
 * given view. settle lets a second pass on both the looper and the wall clock, so a test can
 * assert that nothing more appeared.
 */
package com.xw.dddt.ui.main

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.sun.net.httpserver.HttpServer
import com.oblalio.base.utils.SharedUtil
import appserver.Account
import com.xw.dddt.R
import com.xw.dddt.TestApp
import com.xw.dddt.config.Code
import com.xw.dddt.info.AppInfo
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.Screens
import com.xw.dddt.ui.friend.activity.FriendActivity
import com.xw.dddt.ui.main.activity.MainActivity
import com.xw.dddt.ui.main.presenter.MainPresenter
import com.xw.dddt.ui.setting.activity.SettingActivity
import com.xw.dddt.weight.web.BaseWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

/** Jobs 4-8: the main screen, the update, the new-user red packet, the daily sign-in and its reminder. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Grants on the application shadow, so the screen's permission checks pass.
     */
    private fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    private fun grantStart() = grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE)

    /** The device's account (the app keeps its client id for the whole run) as new: red packet not taken, never signed in. */
    private fun fresh(account: Account) = account.apply { hongbaoTaken = false; hongbaoOfferCents = null; signDay = 0; lastSignDay = Long.MIN_VALUE }

    /**
     * Runs the cold-start config, then resets the account that its token belongs to.
     */
    private fun startedFresh() = fresh(TestApp.server.state.byToken(Screens.started().user.access_token))

    /**
     * Stores false for the protocol flag; the red packet test later stores true and then expects
     * the protocol dialog again.
     */
    private fun noProtocol() = SharedUtil.getInstance().saveShaBoolean(Code.ShaKey.PROTOCOL_START_DIALOG, false)

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The dialogs shown so far that hold [id]. */
    private fun shown(id: Int) = ShadowDialog.getShownDialogs().filter { it.findViewById<View>(id) != null }

    /** The last showing dialog that holds [id], once there is one. */
    private fun dialogWith(id: Int): Dialog {
        TestApp.waitUntil { shown(id).any { it.isShowing } }
        // The last showing match is the newest one when dialogs from earlier steps are still open.
        return shown(id).last { it.isShowing }
    }

    /** A second of server replies, for what must not happen. */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }

    @Test
    fun firstRunShowsTheGameAndTheProtocolThenTheRedPacketOffer() {
        startedFresh()
        grantStart()
        val main = main()
        val web = main.findViewById<BaseWebView>(R.id.web_view)
        // The page URL carries AppInfo.h5Version in its path.
        assertEquals("https://cdn.app.example/dt/${AppInfo.h5Version}/index.html", shadowOf(web).lastLoadedUrl)
        assertNotNull(shadowOf(web).getJavascriptInterface(BaseWebView.JS_NAME))

        val protocol = dialogWith(R.id.protocol_but_yes)
        // Declining leaves the dialog open with a toast; only accepting closes it.
        Screens.click(protocol.findViewById(R.id.protocol_but_no))
        assertEquals("请你同意授权，否则将无法使用多多答题APP功能", Screens.lastToast())
        assertTrue(protocol.isShowing)
        Screens.click(protocol.findViewById(R.id.protocol_but_yes))
        assertFalse(protocol.isShowing)
        // The offer text starts with ¥0., an amount under one.
        assertTrue(dialogWith(R.id.hongbao_cash_tv).findViewById<TextView>(R.id.hongbao_cash_tv).text.startsWith("¥0."))

        // Full progress reported by the page hides the main_bg cover and shows the friend button.
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        assertEquals(View.GONE, main.findViewById<View>(R.id.main_bg).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.friend_btn).visibility)
        TestApp.waitUntil { main.findViewById<View>(R.id.ad_layout).visibility == View.VISIBLE }
        Screens.click(main.findViewById(R.id.friend_btn))
        assertEquals(FriendActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val reloads = shadowOf(web).reloadInvocations
        // A home-key close of system dialogs and a screen-off each reload the page once, so there
        // are two more reloads after idling delivers both broadcasts.
        main.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        main.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(reloads + 2, shadowOf(web).reloadInvocations)

        // A longer cooldown set while a short one runs keeps the button gray past the short one's end.
        main.refreshHongbao(3, 0, 0, false)
        // Three settles let about three seconds pass, which is time for the 3 cooldown to end but
        // not the 30 one. The gray filter that remains therefore comes from the longer cooldown.
        main.refreshHongbao(30, 0, 0, false)
        repeat(3) { settle() }
        assertNotNull(main.findViewById<ImageView>(R.id.hongbao_btn).colorFilter)

        // An init reply without data, while no user is stored yet, leaves the user unset.
        val empty = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // sendResponseHeaders with length 0 sends a chunked body, so the JSON can be written
            // after the headers; its data field holds no object.
            createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { b -> b.write("""{"code":"200","msg":"ok","data":""}""".toByteArray()) } }
            start()
        }
        // Points HttpUtil at this one-off server. The finally below restores the URL and stops the
        // server with no delay.
        System.setProperty("dddt.service.url", "http://127.0.0.1:${empty.address.port}/action")
        UserInfo.userInfo = null
        // init is called directly on a new presenter, and settle gives the reply time to arrive
        // before the check.
        try { MainPresenter().init(); settle() } finally { System.setProperty("dddt.service.url", TestApp.server.url); empty.stop(0) }
        assertNull(UserInfo.userInfo)
    }

    @Test
    fun updateIsDownloadedWithProgressAndHandedToTheInstaller() {
        // FileProvider keeps each authority's roots in a static, which may still hold an earlier test's data directory.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // On this first start the server offers no newer version, so the settings check only shows
        // a toast.
        Screens.started()
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        Screens.click(setting.findViewById(R.id.version_linear))
        assertEquals("暂未发现新版本", Screens.lastToast())

        // Set only around this started call, so the config stored for the main screen advertises
        // version 99 and later configs do not.
        System.setProperty("appserver.updateVersion", "99")
        try { Screens.started() } finally { System.clearProperty("appserver.updateVersion") }
        noProtocol()
        grantStart()
        val main = main()
        val dialog = dialogWith(R.id.dialog_update)
        assertEquals("版本 99", dialog.findViewById<TextView>(R.id.dialog_content).text.toString())
        val button = dialog.findViewById<Button>(R.id.dialog_update)
        Screens.click(button)
        assertEquals("下载中", button.text.toString())
        // The install intent is started for a result once the download ends.
        TestApp.waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }

        val install = shadowOf(main).nextStartedActivityForResult
        // Request code 291 and the package-archive type are what the app hands to the installer.
        assertEquals(291, install.requestCode)
        assertEquals("application/vnd.android.package-archive", install.intent.type)
        assertEquals("100%", dialog.findViewById<TextView>(R.id.dialog_progress_tv).text.toString())
        assertEquals("安装", button.text.toString())
        // The finished file is 64 KiB (65,536 bytes), named for version 99, in the app's download
        // folder.
        assertEquals(64 * 1024L, File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "dddt_99.apk").length())

        // The automatic check of a version the user chose to ignore shows no dialog and goes on.
        SharedUtil.getInstance().saveShaInt(Code.ShaKey.IGNORE_VERSION, 99)
        // A fresh account brings the red packet offer, which shows the start went on past the
        // ignored update.
        fresh(TestApp.server.state.byToken(UserInfo.accessToken))
        main.update(true)
        dialogWith(R.id.hongbao_cash_tv)
        // There is still only the single update dialog from before.
        assertEquals(1, shown(R.id.dialog_update).size)
    }

    @Test
    fun newUserRedPacketIsPaidAfterTheRewardVideoOnce() {
        val account = startedFresh()
        val money = account.moneyCents
        grantStart()
        val main = main()
        val web = main.findViewById<BaseWebView>(R.id.web_view)
        Screens.click(dialogWith(R.id.protocol_but_yes).findViewById(R.id.protocol_but_yes))
        val offer = dialogWith(R.id.hongbao_cash_tv)
        // The offer text is ¥ followed by the cents divided by 100.0 as a Double: 35 cents reads
        // ¥0.35, and 30 cents reads ¥0.3.
        assertEquals("¥" + account.hongbaoOfferCents!! / 100.0, offer.findViewById<TextView>(R.id.hongbao_cash_tv).text.toString())
        // A baseline for the reload that marks the payout as done.
        val reloads = shadowOf(web).reloadInvocations

        Screens.click(offer.findViewById(R.id.open_hongbao_tv))
        TestApp.waitUntil { shadowOf(web).reloadInvocations > reloads }
        assertTrue(account.hongbaoTaken)
        // The account's money grew by exactly the offered cents.
        assertEquals(money + account.hongbaoOfferCents!!, account.moneyCents)
        assertFalse(offer.isShowing)
        val gif = main.findViewById<View>(R.id.get_hongbao_gif)
        assertEquals(View.VISIBLE, gif.visibility)
        TestApp.waitUntil { gif.visibility == View.GONE }

        // Another first run: the server has paid it already, so nothing is offered.
        SharedUtil.getInstance().saveShaBoolean(Code.ShaKey.PROTOCOL_START_DIALOG, true)
        main()
        Screens.click(dialogWith(R.id.protocol_but_yes).findViewById(R.id.protocol_but_yes))
        settle()
        // Only the earlier offer dialog exists; the server has already paid, so no new offer is
        // shown.
        assertEquals(1, shown(R.id.hongbao_cash_tv).size)
    }

    @Test
    fun signedInUserSignsInOnceADay() {
        // fresh resets signDay and lastSignDay, so today counts as the first day of a streak.
        val account = fresh(Screens.signedIn())
        val coins = account.coin
        noProtocol()
        main()
        val dialog = dialogWith(R.id.sign_in_day_tv)
        // A first sign-in shows a one-day streak and adds 10 coins on the server.
        assertEquals("已连续签到1天", dialog.findViewById<TextView>(R.id.sign_in_day_tv).text.toString())
        assertEquals("+10", dialog.findViewById<TextView>(R.id.coin_tv).text.toString())
        assertEquals(coins + 10, account.coin)
        Screens.click(dialog.findViewById(R.id.know_tv))
        assertFalse(dialog.isShowing)

        main() // again the same day
        settle()
        // There is no second sign-in dialog and no further coins.
        assertEquals(1, shown(R.id.sign_in_day_tv).size)
        assertEquals(coins + 10, account.coin)
    }

    @Test
    fun signReminderAskedByThePageIsAddedThenAgainAtEachStart() {
        Screens.started()
        // The device has a calendar (id 3).
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).setCursor(CalendarContract.Calendars.CONTENT_URI, object : BaseCursor() {
            // The cursor reports one row, moves to it and answers 3 for any long column, so the
            // calendar id read from it is 3.
            override fun getCount() = 1
            override fun moveToFirst() = true
            override fun getLong(columnIndex: Int) = 3L
            override fun close() {}
        })
        noProtocol()
        grant(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val main = main()
        // A lambda, so each call reads the insert statements recorded so far.
        val events = { shadowOf(main.contentResolver).insertStatements.filter { it.uri == CalendarContract.Events.CONTENT_URI } }
        assertTrue(events().isEmpty())

        // The page asks with an empty message: the button then reads 确定.
        val web = main.findViewById<BaseWebView>(R.id.web_view)
        val bridge = shadowOf(web).getJavascriptInterface(BaseWebView.JS_NAME)
        // getJavascriptInterface returns the bridge untyped, so setAlarm is found by name and
        // annotation and invoked with the page's JSON.
        bridge.javaClass.methods.single { it.name == "setAlarm" && it.isAnnotationPresent(JavascriptInterface::class.java) }
            .invoke(bridge, """{"title":"签到提醒","message":"","callback":"onAlarm"}""")
        val dialog = dialogWith(R.id.send_sign)
        val send = dialog.findViewById<Button>(R.id.send_sign)
        assertEquals("确定", send.text.toString())
        Screens.click(send)
        // The answer comes back as a javascript: URL that calls the page's callback with a state
        // field.
        TestApp.waitUntil { shadowOf(web).lastLoadedUrl.startsWith("javascript:onAlarm(") }
        assertTrue(shadowOf(web).lastLoadedUrl.contains(""""state":1"""))
        assertFalse(dialog.isShowing)
        val event = events().single().contentValues
        assertEquals("签到提醒", event.getAsString(CalendarContract.Events.TITLE))
        // The event goes into the calendar whose id the cursor gave.
        assertEquals(3L, event.getAsLong(CalendarContract.Events.CALENDAR_ID))
        assertEquals("FREQ=DAILY", event.getAsString(CalendarContract.Events.RRULE))

        main() // the next start adds it again (this calendar answers no query for events)
        // One insert per start, so there are two after the second screen.
        assertEquals(2, events().size)
    }
}
