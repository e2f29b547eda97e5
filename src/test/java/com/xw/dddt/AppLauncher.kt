package com.xw.dddt

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.xw.dddt.ui.main.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: runs the app in its host, Robolectric, against the server stand-in on loopback. It launches the
 * manifest's MAIN/LAUNCHER activity and follows each activity it starts until MainActivity shows, printing each
 * with its visible texts. `mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false`
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        println("server stand-in: " + TestApp.server.url)
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity
        do {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            val current = activity
            TestApp.waitUntil(60_000) { current is MainActivity || shadowOf(current).peekNextStartedActivity() != null }
            println("reached ${type.simpleName}: " + texts(current.window.decorView).joinToString(" | "))
            if (current !is MainActivity) intent = shadowOf(current).nextStartedActivity
        } while (activity !is MainActivity)
    }

    private fun texts(view: View): List<String> = when {
        view is WebView -> listOf("page " + view.url)
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
