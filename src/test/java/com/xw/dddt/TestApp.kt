package com.xw.dddt

import android.os.Looper
import appserver.AppServer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The server stand-in on loopback, with the app's service address (HttpConfig.Service.URL) pointed at it. */
object TestApp {
    val server: AppServer by lazy {
        AppServer.start().also { System.setProperty("dddt.service.url", it.url) }
    }

    /** Runs the main looper, 50 ms of clock at a time, until [done] holds (server replies arrive from OkHttp's threads). */
    fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }
}
