/*
 * Runs the start and login screens against the test server and checks the results on both sides.
 * One side is what UserInfo and AppContext store; the other is what the server's account holds for
 * the stored access token. Each test builds its screen with Robolectric, fills fields with
 * setText, taps through Screens.click and waits until the screen finishes or shows the expected
 * text or toast. Verification codes are read from the server's state, so a right code is the last
 * one it issued for the phone.
 */
package com.xw.dddt.ui

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.oblalio.base.utils.DeviceInfo
import com.xw.dddt.R
import com.xw.dddt.TestApp
import com.xw.dddt.application.AppContext
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.guide.activity.GuideActivity
import com.xw.dddt.ui.login.phone.activity.PhoneActivity
import com.xw.dddt.ui.login.type.activity.TypeActivity
import com.xw.dddt.ui.main.activity.MainActivity
import com.xw.dddt.ui.user.bing.activity.BindPhoneActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 1, 9, 10, 11: the cold start, the login chooser, phone login and bind phone, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {

    /**
     * A getter, read bare at the start of some tests so TestApp.server is touched before any
     * screen posts.
     */
    private val server get() = TestApp.server

    @Test
    fun coldStartStoresConfigAndTemporaryUserThenOpensMain() {
        server
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // Allows up to 60 s for the guide to start its next activity.
        TestApp.waitUntil(60_000) { shadowOf(guide).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        assertFalse(AppContext.guideBean!!.ad_sys_position.isEmpty())
        // The stored token maps on the server to the same user id that was stored, so the
        // temporary user is a real server account.
        assertEquals(server.state.byToken(UserInfo.accessToken).userId, UserInfo.userId)
        assertEquals(0, UserInfo.userInfo!!.logined)
        assertEquals("UNKNOWN", DeviceInfo.oaid)
    }

    @Test
    fun weChatLoginNeedsTheAgreementThenSignsIn() {
        Screens.weChatDevice()
        server
        val type = Robolectric.buildActivity(TypeActivity::class.java).setup().get()
        // With the agreement unchecked, the tap gives only a toast and stores no user.
        type.findViewById<CheckBox>(R.id.checkbox).isChecked = false
        Screens.click(type.findViewById(R.id.login_wx))
        assertEquals("请先同意《服务协议》和《隐私协议》", Screens.lastToast())
        assertNull(UserInfo.userInfo)

        type.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        Screens.click(type.findViewById(R.id.login_wx))
        TestApp.waitUntil { type.isFinishing }

        assertEquals(1, UserInfo.userInfo!!.logined)
        assertTrue(UserInfo.isBindWx)
        // toLogin is false once signed in, the opposite of what the sign-out test expects after
        // signing out.
        assertFalse(UserInfo.toLogin())
        assertEquals(UserInfo.userId, server.state.byToken(UserInfo.accessToken).userId)
    }

    @Test
    fun phoneLoginChecksThePhoneThenLogsInWithTheCodeAndOpensMain() {
        val phone = Screens.newPhone()
        val screen = Robolectric.buildActivity(PhoneActivity::class.java).setup().get()
        val getCode = screen.findViewById<TextView>(R.id.get_code)
        val gray = ContextCompat.getColor(screen, R.color.color_gray)
        // Ten digits keep the get-code button gray; the full eleven-digit number enables it.
        screen.findViewById<EditText>(R.id.phone).setText(phone.take(10))
        assertEquals(gray, getCode.currentTextColor)

        screen.findViewById<EditText>(R.id.phone).setText(phone)
        assertNotEquals(gray, getCode.currentTextColor)
        // A digit typed over a full number leaves it valid, and so does the next edit.
        screen.findViewById<EditText>(R.id.phone).setText(phone.dropLast(1) + (if (phone.endsWith("0")) "1" else "0"))
        assertNotEquals(gray, getCode.currentTextColor)
        screen.findViewById<EditText>(R.id.phone).setText(phone)
        assertNotEquals(gray, getCode.currentTextColor)
        Screens.click(getCode)
        // The button's text ends in s once the countdown starts.
        TestApp.waitUntil { getCode.text.endsWith("s") }
        // The right code is the server's last one for this phone.
        screen.findViewById<EditText>(R.id.edit_code).setText(server.state.lastCode(phone))
        Screens.click(screen.findViewById(R.id.send))
        TestApp.waitUntil { screen.isFinishing }

        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(phone, server.state.byToken(UserInfo.accessToken).phone)
        assertTrue(UserInfo.isBindPhone)
        assertEquals(1, UserInfo.userInfo!!.logined)
        assertFalse(UserInfo.toLogin())
    }

    @Test
    fun bindPhoneBindsTheStoredUserAndReturnsToThePage() {
        Screens.started()
        val phone = Screens.newPhone()
        val intent = Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity::class.java).putExtra("callback", "onBind")
        val screen = Robolectric.buildActivity(BindPhoneActivity::class.java, intent).setup().get()
        val getCode = screen.findViewById<TextView>(R.id.get_code)
        screen.findViewById<EditText>(R.id.phone).setText(phone)
        Screens.click(getCode)
        TestApp.waitUntil { getCode.text.endsWith("s") }
        // Enters a code other than the last one issued: 000000, unless that was issued, in which
        // case 111111.
        screen.findViewById<EditText>(R.id.edit_code).setText("000000".takeIf { it != server.state.lastCode(phone) } ?: "111111")
        Screens.click(screen.findViewById(R.id.send))
        TestApp.waitUntil { Screens.lastToast() == "验证码错误" }
        // After the wrong code, the server account still lacks this phone.
        assertNotEquals(phone, server.state.byToken(UserInfo.accessToken).phone)

        screen.findViewById<EditText>(R.id.edit_code).setText(server.state.lastCode(phone))
        Screens.click(screen.findViewById(R.id.send))
        TestApp.waitUntil { screen.isFinishing }

        assertTrue(UserInfo.isBindPhone)
        assertEquals(phone, server.state.byToken(UserInfo.accessToken).phone)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The callback extra comes back unchanged, with RESULT_OK.
        assertEquals("onBind", shadowOf(screen).resultIntent.getStringExtra("callback"))
        assertNotNull(UserInfo.userInfo)
    }
}
