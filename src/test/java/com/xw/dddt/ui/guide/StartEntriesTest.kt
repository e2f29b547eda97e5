/*
 * Sends the app to the background and back through a plain Activity. It checks that only an
 * absence of over five seconds starts GuideADActivity, which shows its title and then finishes by
 * itself. It also checks that a push click routes through the guide, which closes when it is not
 * the task root. Time is moved both on the main looper and on the wall clock.
 */
package com.xw.dddt.ui.guide

import android.app.Activity
import android.os.Looper
import android.view.View
import com.xw.dddt.R
import com.xw.dddt.TestApp
import com.xw.dddt.ui.Screens
import com.xw.dddt.ui.guide.activity.GuideADActivity
import com.xw.dddt.ui.guide.activity.GuideActivity
import com.xw.dddt.ui.guide.activity.UMPushActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs 2 and 3: the warm-start splash ad and the push click. */
@RunWith(RobolectricTestRunner::class)
class StartEntriesTest {

    @Test
    fun backAfterMoreThanFiveSecondsShowsTheSplashAdWhichThenFinishes() {
        Screens.started()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Any activity works here: the lifecycle of a plain one is what moves the app between
        // foreground and background.
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        screen.restart()
        assertNull(app.nextStartedActivity) // back within 5 s: no splash

        screen.pause().stop()
        // Six seconds of looper time; the sleep below adds the wall time, so both clocks pass five
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        Thread.sleep(5_100) // the application times the background with the wall clock
        screen.restart()
        val intent = app.nextStartedActivity
        assertEquals(GuideADActivity::class.java.name, intent.component!!.className)
        val ad = Robolectric.buildActivity(GuideADActivity::class.java, intent).setup().get()
        TestApp.waitUntil { ad.findViewById<View>(R.id.guide_title).visibility == View.VISIBLE }
        TestApp.waitUntil { ad.isFinishing }
    }

    @Test
    fun pushClickOpensTheGuideWhichClosesOverARunningApp() {
        val push = Robolectric.buildActivity(UMPushActivity::class.java).setup().get()
        val intent = shadowOf(push).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, intent.component!!.className)
        assertTrue(push.isFinishing)

        val guide = Robolectric.buildActivity(GuideActivity::class.java, intent)
        // Set before setup, so the guide sees it is not the task root and finishes at once.
        shadowOf(guide.get()).setIsTaskRoot(false)
        assertTrue(guide.setup().get().isFinishing)
    }
}
