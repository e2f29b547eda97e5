// Stands in for the app's server: the answer to each action HttpUtil sends, computed from the
// decrypted request data and AppState. A null answer means an empty "data"; an unknown action fails.
package appserver

import com.google.gson.JsonObject
import java.util.Locale

class AppActions(private val state: AppState, private val serverUrl: () -> String) {

    /** One ad position: sdk_type "csj", "ylh" or "topon"; ad_type 1..7 as AdManager dispatches it. */
    class Position(val id: Int, val adType: Int, val sdk: String, val name: String) {
        fun bean() = mapOf(
            "ad_type" to adType, "application_id" to APP_IDS.getValue(sdk).toInt(), "position_name" to name,
            "sdk_position_id" to "${sdk}_$id", "sdk_type" to sdk, "sys_position_id" to id,
            "scene_id" to if (sdk == "topon") "scene_$id" else ""
        )
    }

    fun run(action: String, d: JsonObject): Any? = when (action) {
        "init" -> init(d)
        "adpos_get" -> POSITIONS[d.int("sys_position_id")]?.bean() ?: throw Fail("404", "广告位不存在")
        "verifycode_login" -> { state.makeCode("login", phone(d)); null }
        "verifycode_bind" -> {
            val account = state.byToken(d.str("access_token"))
            if (state.byPhone(phone(d)).let { it != null && it != account }) throw Fail("400", "该手机号已绑定其他账号")
            state.makeCode("bind", phone(d)); null
        }
        "login_phone" -> {
            state.useCode("login", phone(d), d.str("verifycode"))
            val account = state.byPhone(phone(d)) ?: newUser(d).also { it.phone = phone(d); it.nick = "用户" + phone(d).takeLast(4) }
            user(account)
        }
        "login_oauth2" -> {
            val openId = d.str("open_id").ifEmpty { throw Fail("400", "缺少 open_id") }
            val account = state.byOpenId(openId) ?: newUser(d).also { it.openId = openId }
            wechatProfile(account, d)
            user(account)
        }
        "login_bind_wechat" -> {
            val account = state.byToken(d.str("access_token"))
            val openId = d.str("open_id").ifEmpty { throw Fail("400", "缺少 open_id") }
            if (state.byOpenId(openId).let { it != null && it != account }) throw Fail("400", "该微信已绑定其他账号")
            account.openId = openId
            wechatProfile(account, d)
            user(account)
        }
        "login_bind_phone" -> {
            val account = state.byToken(d.str("access_token"))
            state.useCode("bind", phone(d), d.str("verifycode"))
            account.phone = phone(d)
            user(account)
        }
        "login_info" -> state.byToken(d.str("access_token")).let {
            mapOf("balance_coin" to it.coin.toString(), "balance_money" to money(it.moneyCents),
                "hb_total" to it.hbTotalCents / 100.0, "user_id" to it.userId)
        }
        "task_report" -> taskReport(d)
        "task_signin" -> signIn(state.byToken(d.str("access_token")))
        "answer_video" -> { state.byToken(d.str("access_token")).videos++; null }
        "index_first" -> { state.byToken(d.str("access_token")); null }
        "index_hongbao_init" -> state.byToken(d.str("access_token")).let {
            if (it.hongbaoTaken) throw Fail("400", "新人红包已领取")
            val cents = it.hongbaoOfferCents ?: (30L + (it.userId.toLong() % 70)).also { c -> it.hongbaoOfferCents = c }
            mapOf("video_sys_position_id" to 6022, "hongbao_money" to cents / 100.0, "video_extra" to "hongbao_${it.userId}")
        }
        "index_hongbao_get" -> state.byToken(d.str("access_token")).let {
            val cents = it.hongbaoOfferCents ?: throw Fail("400", "没有可领取的红包")
            if (it.hongbaoTaken) throw Fail("400", "新人红包已领取")
            it.hongbaoTaken = true
            it.hbTotalCents += cents
            it.moneyCents += cents
            null
        }
        "answer_share_info" -> shareInfo(state.byToken(d.str("access_token")))
        "answer_share_list" -> shareList(state.byToken(d.str("access_token")), d.int("type"), maxOf(1, d.int("page")))
        else -> throw Fail("404", "未知的接口: $action")
    }

    /** A temporary user for this device (cuid), made on its first init. */
    private fun init(d: JsonObject): Any {
        val device = d.str("cuid").ifEmpty { d.str("device_id") }
        val account = state.byDevice[device]?.takeIf { device.isNotEmpty() } ?: newUser(d).also { if (device.isNotEmpty()) state.byDevice[device] = it }
        val base = serverUrl().substringBeforeLast("/action")
        val h5 = "https://cdn.app.example/dt"
        val latest = maxOf(d.int("version"), Integer.getInteger("appserver.updateVersion", 1))
        return mapOf(
            "ad_sys_position" to POSITIONS.values.filter { it.sdk == "topon" }.map { p ->
                p.bean().filterKeys { it in setOf("ad_type", "sdk_type", "sys_position_id", "sdk_position_id", "scene_id") }
            },
            "adconfig" to APP_IDS.map { mapOf("application_id" to it.value, "application_name" to "dddt", "type" to it.key) },
            "ui" to mapOf(
                "about_url" to "$h5/about.html", "agreement_url" to "$h5/agreement.html", "privacy_url" to "$h5/privacy.html",
                "show_coin" to true, "show_share" to true,
                "user_cash" to mapOf("url" to "$h5/cash.html", "full" to false),
                "user_coinrecord" to mapOf("url" to "$h5/coinrecord.html", "full" to false),
                "user_share" to mapOf("title" to "一起来答题赚金币", "note" to "邀请码 ${account.userId}",
                    "url" to "$h5/share.html?invite_code=${account.userId}", "full" to false)
            ),
            "update" to mapOf("version" to latest, "url" to "$base/download/dddt_$latest.apk",
                "note" to "版本 $latest", "force" to false),
            "user" to user(account)
        )
    }

    /** Credits task_coin × task_double (at least ×1) and offers the double video and the coin ad. */
    private fun taskReport(d: JsonObject): Any {
        val account = state.byToken(d.str("access_token"))
        val coin = d.str("task_coin").toDoubleOrNull()?.toLong() ?: throw Fail("400", "task_coin 无效")
        val times = d.str("task_double").toDoubleOrNull()?.toLong() ?: 1L
        if (coin < 0) throw Fail("400", "task_coin 无效")
        val credited = coin * maxOf(1L, times)
        state.credit(account, credited)
        return mapOf("task_coin" to credited.toString(), "task_double" to 2, "task_id" to d.int("task_id"),
            "log_id" to state.newLogId(), "video_sys_position_id" to 6020, "coin_sys_position_id" to 6021)
    }

    /** Day n of a 7-day streak gives 10×n coins once a day; sign_task is null when already signed today. */
    private fun signIn(account: Account): Any {
        var task: Any? = null
        if (account.lastSignDay != today()) {
            account.signDay = if (account.lastSignDay == today() - 1 && account.signDay < 7) account.signDay + 1 else 1
            account.lastSignDay = today()
            val coin = 10L * account.signDay
            state.credit(account, coin)
            task = mapOf("log_id" to state.newLogId(), "parent_id" to 0, "task_coin" to coin, "task_double" to 2,
                "task_id" to 900 + account.signDay)
        }
        val log = (1..7).map { day ->
            mapOf("double_task" to mapOf("parent_id" to 0, "task_coin" to 10 * day, "task_double" to 2, "task_id" to 910 + day),
                "state" to if (day <= account.signDay) 1 else 0, "task_coin" to 10 * day, "task_double" to 2,
                "task_id" to 900 + day, "task_note" to "连续签到第${day}天", "task_title" to "第${day}天")
        }
        return mapOf("sign_log" to log, "sign_task" to task)
    }

    private fun friends(account: Account, type: Int): List<Account> {
        val sons = state.accounts.filter { it.parent == account }
        return if (type == 2) state.accounts.filter { it.parent in sons } else sons
    }

    private fun given(friends: List<Account>, level: Int, day: Long?) =
        friends.sumOf { f -> f.given.filter { it.level == level && (day == null || it.day == day) }.sumOf { it.coin } }

    private fun shareInfo(account: Account): Any {
        val sons = friends(account, 1)
        val grandsons = friends(account, 2)
        return mapOf("friend_num" to sons.size, "today_invate" to sons.count { it.joinedDay == today() },
            "today_f_contribute" to given(sons, 1, today()), "today_s_contribute" to given(grandsons, 2, today()),
            "all_invate" to sons.size.toDouble(), "all_f_contribute" to given(sons, 1, null).toDouble(),
            "all_s_contribute" to given(grandsons, 2, null).toDouble(),
            "text" to "好友领金币，你得10%；好友的好友领金币，你得5%。邀请码 ${account.userId}")
    }

    /** Type 1 sons, 2 grandsons; 10 a page. */
    private fun shareList(account: Account, type: Int, page: Int): Any =
        friends(account, type).drop((page - 1) * 10).take(10).map { f ->
            mapOf("user_header" to f.header, "bind_phone" to (f.phone?.replaceRange(3, 7, "****") ?: ""),
                "user_nick" to f.nick, "status" to if (f.given.any { it.day == today() }) 1 else 0,
                "coin" to given(listOf(f), type, null).toDouble())
        }

    /** A new account; an invite_code (the inviter's user id) puts it under that inviter. */
    private fun newUser(d: JsonObject): Account =
        state.newAccount().also { it.parent = state.byUserId(d.str("invite_code")) }

    private fun wechatProfile(account: Account, d: JsonObject) {
        d.str("user_nick").takeIf { it.isNotEmpty() }?.let { account.nick = it }
        d.str("user_header").takeIf { it.isNotEmpty() }?.let { account.header = it }
    }

    private fun user(a: Account) = mapOf(
        "access_token" to a.token, "authorize_code" to a.authorizeCode, "expires_in" to 7200,
        "refresh_token" to a.refreshToken, "user_id" to a.userId, "user_nick" to a.nick, "user_header" to a.header,
        "balance_coin" to a.coin.toString(), "balance_money" to money(a.moneyCents), "hb_total" to a.hbTotalCents / 100.0,
        "is_bind_phone" to (a.phone != null), "is_bind_wechat" to (a.openId != null), "need_login" to a.temporary
    )

    private fun phone(d: JsonObject): String =
        d.str("phone").takeIf { it.matches(Regex("1\\d{10}")) } ?: throw Fail("400", "手机号格式不正确")

    private fun money(cents: Long) = String.format(Locale.ROOT, "%.2f", cents / 100.0)

    private fun JsonObject.str(name: String): String = get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: ""

    private fun JsonObject.int(name: String): Int = str(name).toDoubleOrNull()?.toInt() ?: 0

    companion object {
        /** adconfig: entry 0 (csj) is the one AdManager and CsjHolder read. */
        val APP_IDS = linkedMapOf("csj" to "5001001", "ylh" to "1110002", "topon" to "3000003")

        /**
         * The positions the code names (1001 splash, 1003 and 6016 native, 6012 interstitial, 6015
         * native unified, 6025 banner), those this server hands out (6020/6022 reward video, 6021
         * native), and 70s·t for every sdk s (1 csj, 2 ylh, 3 topon) and ad_type t for the H5 page.
         */
        val POSITIONS: Map<Int, Position> = (listOf(
            Position(1001, 3, "ylh", "开屏"), Position(1003, 1, "csj", "我的页原生"),
            Position(6012, 4, "topon", "关闭插屏"), Position(6015, 7, "ylh", "弹窗自渲染"),
            Position(6016, 1, "ylh", "每日弹窗原生"), Position(6025, 2, "csj", "首页横幅"),
            Position(6020, 5, "topon", "翻倍激励视频"), Position(6021, 1, "topon", "金币弹窗原生"),
            Position(6022, 5, "ylh", "新人红包激励视频")
        ) + APP_IDS.keys.flatMapIndexed { i, sdk -> (1..7).map { t -> Position(7000 + 10 * (i + 1) + t, t, sdk, "$sdk 类型$t") } })
            .associateBy { it.id }
    }
}
