// Stands in for the app's server: the one "action" endpoint HttpUtil posts to (HttpConfig.Service.URL).
// It checks the sign, decrypts the 3DES data, answers every action from AppActions and encrypts the
// reply the same way. Run alone with `main` (port from -Dappserver.port, default 8089) or in-process
// with AppServer.start().
package appserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AppServer private constructor(private val http: HttpServer, val appId: String, val appKey: String) {

    /** Accounts, codes, balances and the friend tree; tests read it (e.g. state.lastCode(phone)). */
    val state = AppState()
    private val actions = AppActions(state) { url }

    val port: Int get() = http.address.port
    val url: String get() = "http://127.0.0.1:$port/action"

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        try {
            if (exchange.requestURI.path.startsWith("/download/")) {
                // The update file named by init's update.url.
                send(exchange, "application/octet-stream", ByteArray(64 * 1024) { (it % 251).toByte() })
                return
            }
            val body = String(exchange.requestBody.readBytes(), Charsets.UTF_8)
            send(exchange, "application/json; charset=utf-8", Gson().toJson(answer(body)).toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {
            e.printStackTrace()
            exchange.sendResponseHeaders(500, -1)
        } finally {
            exchange.close()
        }
    }

    private fun send(exchange: HttpExchange, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** One request envelope in, one {"code","msg","data"} reply out. */
    @Synchronized
    fun answer(body: String): Map<String, String> {
        val req = try {
            JsonParser.parseString(body).asJsonObject
        } catch (e: Exception) {
            return reply("400", "请求格式错误", "")
        }
        val action = req.str("action")
        val time = req.str("time")
        val sign = req.str("sign")
        if (req.str("app_id") != appId) return reply("403", "app_id 无效", "")
        if (time.length < 8 || sign != sign(action, req.str("ad_id"), req.str("app_id"), time)) {
            return reply("403", "签名错误", "")
        }
        val key = sign.substring(sign.length - 16)
        val iv = time.substring(time.length - 8)
        val data = try {
            JsonParser.parseString(decrypt(req.str("data"), iv, key)).asJsonObject
        } catch (e: Exception) {
            return reply("400", "数据解密失败", "")
        }
        return try {
            val result = actions.run(action, data)
            reply("200", "ok", if (result == null) "" else encrypt(Gson().toJson(result), iv, key))
        } catch (f: Fail) {
            reply(f.code, f.message ?: "失败", "")
        }
    }

    private fun reply(code: String, msg: String, data: String) = mapOf("code" to code, "msg" to msg, "data" to data)

    private fun JsonObject.str(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

    /** md5 of the key-sorted "action=..&ad_id=..&app_id=..&time=.." followed by APP_KEY, lower hex. */
    fun sign(action: String, adId: String, appId: String, time: String): String {
        val plain = sortedMapOf("action" to action, "ad_id" to adId, "app_id" to appId, "time" to time)
            .entries.joinToString("&") { "${it.key}=${it.value}" } + appKey
        return MessageDigest.getInstance("MD5").digest(plain.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(
            port: Int = 0,
            appId: String = System.getProperty("appserver.appId") ?: "dddt_app_001",
            appKey: String = System.getProperty("appserver.appKey") ?: "dddt_key_7f3a9c2e"
        ): AppServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val server = AppServer(http, appId, appKey)
            http.createContext("/") { server.handle(it) }
            http.start()
            return server
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(Integer.getInteger("appserver.port", 8089))
            println("app server stand-in listening on ${server.url}")
        }

        private fun cipher(mode: Int, iv: String, key16: String): Cipher {
            val k = key16.toByteArray(Charsets.UTF_8)
            val cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
            cipher.init(mode, SecretKeySpec(k + k.copyOf(8), "DESede"), IvParameterSpec(iv.toByteArray(Charsets.UTF_8)))
            return cipher
        }

        /** 3DES-CBC, key = key16 + its first 8 bytes, IV = the 8 chars given, Base64 text. */
        fun encrypt(plain: String, iv: String, key16: String): String =
            Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, iv, key16).doFinal(plain.toByteArray(Charsets.UTF_8)))

        fun decrypt(text: String, iv: String, key16: String): String =
            String(cipher(Cipher.DECRYPT_MODE, iv, key16).doFinal(Base64.getDecoder().decode(text)), Charsets.UTF_8)
    }
}

/** A refused request: the reply carries this code and message and no data. */
class Fail(val code: String, msg: String) : Exception(msg)
