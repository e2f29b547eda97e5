/*
 * Tests ShareHelper and the components the system starts from the manifest. The share test checks
 * that a missing target app stops a share with a toast and no listener events, then registers the
 * package and follows a share to its result. The second test checks the service started at launch,
 * the declared entry activity and receivers, and that AndroidUtil.installApk hands the file out
 * through the app's FileProvider.
 */
package com.xw.dddt

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageInfo
import androidx.core.content.FileProvider
import com.oblalio.base.utils.AndroidUtil
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xw.dddt.application.AppContext
import com.xw.dddt.info.UserInfo
import com.xw.dddt.service.PreLoadX5Service
import com.xw.dddt.ui.Screens
import com.xw.dddt.utils.ShareHelper
import com.xw.dddt.wx.WxRegister
import com.xw.dddt.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Jobs 28, 29: sharing through ShareHelper, and the parts the system starts from the manifest. */
@RunWith(RobolectricTestRunner::class)
class SystemEntriesTest {

    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun shareHelperNeedsTheAppThenSharesTheUsersImage() {
        Screens.signedIn()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        val listener = object : UMShareListener {
            override fun onStart(media: SHARE_MEDIA?) { events += "start" }
            override fun onResult(media: SHARE_MEDIA?) { events += "result" }
            override fun onError(media: SHARE_MEDIA?, t: Throwable?) { events += "error" }
            override fun onCancel(media: SHARE_MEDIA?) { events += "cancel" }
        }
        // Neither target package is installed yet, so each share only shows a toast.
        ShareHelper.share(activity, SHARE_MEDIA.QQ, listener)
        assertEquals("请先安装QQ", Screens.lastToast())
        ShareHelper.share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, listener)
        assertEquals("请先安装微信", Screens.lastToast())
        // No listener event means the install check runs before the share starts.
        assertTrue(events.isEmpty())

        // Registering a package with only its name is enough for the SHARE_MEDIA.QQ check to pass.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        ShareHelper.share(activity, SHARE_MEDIA.QQ, listener)
        // The share finishes asynchronously; the wait idles the looper until the result event
        // arrives.
        TestApp.waitUntil { "result" in events }
        assertEquals(listOf("start", "result"), events)
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals("com.tencent.mobileqq", sent.`package`)
        // The shared text is the share link followed by the signed-in user's access token.
        assertEquals("https://api.share.example/share_dt/" + UserInfo.accessToken, sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun systemEntriesAreDeclaredAndDoTheirWork() {
        // The first service the app started must be PreLoadX5Service; it is built from that same
        // intent.
        val started = shadowOf(app).nextStartedService
        assertEquals(PreLoadX5Service::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(PreLoadX5Service::class.java, started).create().get()
        // The service must run in the foreground with a notification that has a small icon.
        assertNotNull(shadowOf(service).lastForegroundNotification.smallIcon)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(AppContext.CHANNEL_ID_LOCATION))

        val fromWeChat = Intent().setClassName(app.packageName, app.packageName + ".wxapi.WXEntryActivity")
        // The entry activity must be exported so another app can launch it, and it finishes as
        // soon as it is set up.
        assertTrue(app.packageManager.resolveActivity(fromWeChat, 0)!!.activityInfo.exported)
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, fromWeChat).setup().get().isFinishing)
        // single() fails unless exactly one receiver matches each action.
        assertEquals(WxRegister::class.java.name, app.packageManager.queryBroadcastReceivers(
            Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), 0).single().activityInfo.name)
        assertEquals(MeizuReceiver::class.java.name, app.packageManager.queryBroadcastReceivers(
            Intent("com.meizu.flyme.push.intent.MESSAGE"), 0).single().activityInfo.name)

        // FileProvider keeps each authority's roots in a static, which may still hold an earlier test's data directory.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val apk = File(app.cacheDir, "update.apk").apply { writeText("apk") }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AndroidUtil.installApk(activity, apk, 1)
        // The install intent's data is a content URI under the provider's authority rather than a
        // file path.
        val install = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("com.xw.dddt.TTMultiProvider", install.authority)
        // Reading the URI back through the content resolver proves it maps to the cache file
        // written above.
        assertEquals("apk", app.contentResolver.openInputStream(install)!!.reader().readText())
    }
}
