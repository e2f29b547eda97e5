/*
 * Robolectric tests of the request signature and 3DES body encryption, the user and
 * SharedPreferences stores, the main screen's double-back exit and the no-network dialog. The
 * tests drive the main looper by hand, so delays and broadcasts take effect only when a test idles
 * it.
 */
package com.oblalio.base

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.os.Process
import android.view.KeyEvent
import android.view.View
import com.oblalio.base.utils.DESUtil
import com.oblalio.base.utils.SharedUtil
import com.xw.dddt.R
import com.xw.dddt.bean.LoginPhoneBean
import com.xw.dddt.http.ServiceInfo
import com.xw.dddt.info.AppInfo
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.Screens
import com.xw.dddt.ui.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import java.math.BigInteger
import java.security.MessageDigest
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BaseLibraryTest {

    @Test
    fun requestSignAndDataEncryptionAsHttpUtilUsesThem() {
        val time = "1700000123"
        val params = hashMapOf<Any, Any>("time" to time, "action" to "init", "app_id" to AppInfo.appId, "ad_id" to "c1")
        val sign = ServiceInfo.getSign(params)
        // Sorted by key, joined with &, the app key appended, MD5 as 32 lower-case hex characters.
        val text = "action=init&ad_id=c1&app_id=${AppInfo.appId}&time=$time" + AppInfo.appKey
        // %032x pads with leading zeros, so a digest that starts with zero bytes still gives 32
        // characters.
        val md5 = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray())))
        assertEquals(md5, sign)
        // A fresh HashMap with the same entries must sign the same, so the result depends on
        // sorting the keys, not on map iteration order.
        assertEquals(sign, ServiceInfo.getSign(HashMap(params)))

        // The IV is the last 8 characters of the time, here "00000123"; the key is the last 16 hex
        // characters of the signature.
        val iv = time.takeLast(8)
        val key = sign.takeLast(16)
        val json = "{\"phone\":\"13800000000\",\"name\":\"多多\"}"
        val data = ServiceInfo.encryptData(iv, key, json)
        assertNotEquals(json, data)
        assertEquals(json, DESUtil.decrypt3DESCBC(data, iv, key))
        // Maps each character to 'f' or '0', so the wrong key differs from the real one at every
        // position.
        val wrongKey = key.map { if (it == 'f') '0' else 'f' }.joinToString("")
        // A wrong key may throw during decryption; that case counts as null.
        val wrong = try { DESUtil.decrypt3DESCBC(data, iv, wrongKey) } catch (e: Exception) { null }
        assertNotEquals(json, wrong)
    }

    @Test
    fun sharedUtilKeepsBeansAndOneFilePerName() {
        val user = LoginPhoneBean()
        user.user_id = "u42"
        user.user_nick = "alice"
        user.hb_total = 3.5
        UserInfo.userInfo = user
        assertEquals("u42", UserInfo.userId)
        assertEquals("alice", UserInfo.userName)
        UserInfo.userInfo = null
        assertNull(UserInfo.userInfo)

        // Keys are per file: "first_start" saved under "alice" is read back only from the "alice"
        // instance.
        SharedUtil.getInstance("alice").saveShaLong("first_start", 19000L)
        assertEquals(19000L, SharedUtil.getInstance("alice").getShaLong("first_start"))
        // "bob" and the unnamed instance each open their own file and read 0, the default for a
        // missing long.
        assertEquals(0L, SharedUtil.getInstance("bob").getShaLong("first_start"))
        assertEquals(0L, SharedUtil.getInstance().getShaLong("first_start"))
    }

    @Test
    fun doubleBackPressExitsOnlyWithinTwoSeconds() {
        Screens.started()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(ShadowToast.showedCustomToast("再按一次退出程序", R.id.toast_msg))
        // 2100 ms is past the two-second window, so the second press only starts a new window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        // Neither the activity finishes nor the process is killed after the late press.
        assertFalse(activity.isFinishing)
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))

        // 1500 ms later the third press falls inside the window opened by the second, so the app
        // exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(activity.isFinishing)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun noNetworkDialogShowsOnLossAndRefreshClosesItOnRecovery() {
        Screens.started()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val webView = activity.findViewById<android.webkit.WebView>(R.id.web_view)
        val connectivity = shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The reload count before the outage, so the last check counts only the reload caused by
        // recovery.
        val reloads = shadowOf(webView).reloadInvocations

        // A null active network is how the shadow reports no connection; the broadcast reaches the
        // activity's receiver once the looper idles.
        connectivity.setActiveNetworkInfo(null)
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<View>(R.id.no_net_title))

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // Recovery closes the same dialog and reloads the web view exactly once.
        assertEquals(reloads + 1, shadowOf(webView).reloadInvocations)
    }
}
