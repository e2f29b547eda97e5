/*
 * Posts through HttpUtil to the test server and checks what reaches the callback: a config reply
 * parsed into GuideBean, a reply with no data, a refused login, and a request signed with a key
 * the server does not share. Each test builds a Reply and starts the post inside also, so the
 * callback exists before the request. It then blocks in wait until the first outcome arrives.
 */
package com.xw.dddt.http

import appserver.AppServer
import com.xw.dddt.TestApp
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.ui.guide.model.GuideBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's HttpUtil (sign, 3DES, reply handling) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HttpUtilServerTest {

    /**
     * Both onSuccess and onFailure set done, so a wait ends on whichever outcome comes first;
     * onCompleted is ignored.
     */
    private class Reply<T> : HttpCallBack<T> {
        var done = false
        var data: T? = null
        var error: String? = null
        override fun onSuccess(data: T?) { this.data = data; done = true }
        override fun onFailure(error: String) { this.error = error; done = true }
        override fun onCompleted() {}
    }

    private fun <T> wait(reply: Reply<T>): Reply<T> = reply.also { TestApp.waitUntil { it.done } }

    @Test
    fun initReplyIsParsedIntoGuideBean() {
        TestApp.server
        val reply = wait(Reply<GuideBean>().also {
            HttpUtil.post(HttpConfig.Init.ACTION, hashMapOf(HttpConfig.Init.VERSION to 1), GuideBean::class.java, it)
        })
        val bean = reply.data!!
        assertTrue(bean.ad_sys_position.any { it.sys_position_id == 6012 && it.sdk_type == "topon" })
        // The temporary user's token is one the server knows.
        assertEquals(bean.user.user_id, TestApp.server.state.byToken(bean.user.access_token).userId)
    }

    @Test
    fun emptyReplyGivesNullAndFailureGivesTheServerMessage() {
        TestApp.server
        val code = wait(Reply<Any>().also {
            HttpUtil.post(HttpConfig.PhoneLoginCode.ACTION, hashMapOf(HttpConfig.PhoneLoginCode.PHONE to "13800001111"), it)
        })
        assertNull(code.error)
        assertNull(code.data)
        // Picks a code that cannot match the last one issued: a last code of 000000 gives 111111,
        // and any other gives 000000.
        val wrong = if (TestApp.server.state.lastCode("13800001111") == "000000") "111111" else "000000"
        val login = wait(Reply<Any>().also {
            HttpUtil.post(HttpConfig.PhoneLogin.ACTION, hashMapOf(HttpConfig.PhoneLogin.PHONE to "13800001111",
                HttpConfig.PhoneLogin.CODE to wrong), it)
        })
        assertEquals("验证码错误", login.error)
        assertNull(login.data)
    }

    @Test
    fun badSignIsRefused() {
        TestApp.server
        // A second server with its own app key rejects the app's signature, while the shared
        // server keeps running for the other tests.
        val other = AppServer.start(appKey = "another_key")
        val url = System.getProperty("dddt.service.url")
        System.setProperty("dddt.service.url", other.url)
        try {
            val reply = wait(Reply<Any>().also { HttpUtil.post(HttpConfig.AnswerVideo.ACTION, hashMapOf<String, Any>(), it) })
            assertEquals("签名错误", reply.error)
        } finally {
            // Restored in finally, so later posts go back to the shared server even when the
            // assertion fails.
            System.setProperty("dddt.service.url", url)
            other.stop()
        }
    }
}
