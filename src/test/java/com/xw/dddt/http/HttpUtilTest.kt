/*
 * Checks the order and thread of HttpUtil callbacks. postInit tags each callback with whether it
 * ran on the main looper and returns the list once completed has arrived. The test runs it once
 * against the shared server, then against a closed port, and restores the URL afterwards.
 */
package com.xw.dddt.http

import android.os.Looper
import com.xw.dddt.TestApp
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.ui.guide.model.GuideBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.ServerSocket

/** HttpUtil through OkHttpUtil: each outcome, then onCompleted, reaches the caller on the main thread. */
@RunWith(RobolectricTestRunner::class)
class HttpUtilTest {

    private fun postInit(): List<String> {
        val events = mutableListOf<String>()
        fun record(name: String) {
            events += name + if (Looper.myLooper() == Looper.getMainLooper()) "@main" else "@other"
        }
        HttpUtil.post(HttpConfig.Init.ACTION, hashMapOf(HttpConfig.Init.VERSION to 1), GuideBean::class.java,
            object : HttpCallBack<GuideBean> {
                override fun onSuccess(data: GuideBean?) = record(if (data != null) "success" else "success-null")
                override fun onFailure(error: String) = record("failure")
                override fun onCompleted() = record("completed")
            })
        // Waiting for completed rather than for the outcome means the list already holds both
        // entries when it is compared.
        TestApp.waitUntil { events.any { it.startsWith("completed") } }
        return events
    }

    @Test
    fun postAnswersOnTheMainThreadThenCompletes() {
        val url = TestApp.server.url
        assertEquals(listOf("success@main", "completed@main"), postInit())

        // Binds a free loopback port and closes it at once, so the address points at nothing
        // listening and the post must fail.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("dddt.service.url", "http://127.0.0.1:$closedPort/action")
        try {
            assertEquals(listOf("failure@main", "completed@main"), postInit())
        } finally {
            System.setProperty("dddt.service.url", url)
        }
    }
}
