// Stands in for the app's server: its in-memory state (accounts by phone, WeChat open_id, token and
// device, verification codes, balances, sign-in streaks, the new-user red packet and the friend tree).
package appserver

import java.time.LocalDate
import java.util.UUID

class Account(val userId: String) {
    var phone: String? = null
    var openId: String? = null
    var nick = "游客$userId"
    var header = ""
    var token = newToken()
    var authorizeCode = newToken()
    var refreshToken = newToken()
    var coin = 0L
    var moneyCents = 0L
    var hbTotalCents = 0L
    var parent: Account? = null
    var joinedDay = today()
    var signDay = 0
    var lastSignDay = Long.MIN_VALUE
    var hongbaoOfferCents: Long? = null
    var hongbaoTaken = false
    var videos = 0

    /** Coins this account brought its parent (level 1) and grandparent (level 2), by day. */
    val given = mutableListOf<Contribution>()

    val temporary: Boolean get() = phone == null && openId == null
}

class Contribution(val day: Long, val level: Int, val coin: Long)

class AppState {
    private var nextUserId = 10000
    private var nextLogId = 1
    val accounts = mutableListOf<Account>()
    val byDevice = HashMap<String, Account>()
    private val codes = HashMap<String, String>()
    private val lastCodes = HashMap<String, String>()

    fun newAccount(): Account = Account((++nextUserId).toString()).also { accounts.add(it) }

    fun newLogId(): Int = nextLogId++

    fun byToken(token: String): Account =
        accounts.firstOrNull { token.isNotEmpty() && it.token == token } ?: throw Fail("401", "登录已失效，请重新登录")

    fun byPhone(phone: String): Account? = accounts.firstOrNull { it.phone == phone }

    fun byOpenId(openId: String): Account? = accounts.firstOrNull { it.openId == openId }

    fun byUserId(userId: String): Account? = accounts.firstOrNull { it.userId == userId }

    /** Makes a 6-digit code for this purpose and phone; the console is the SMS gateway here. */
    fun makeCode(purpose: String, phone: String): String {
        val code = (100000..999999).random().toString()
        codes["$purpose:$phone"] = code
        lastCodes[phone] = code
        println("[appserver] SMS to $phone: verification code $code ($purpose)")
        return code
    }

    /** Checks and uses up a code. */
    fun useCode(purpose: String, phone: String, code: String) {
        if (code.isEmpty() || codes["$purpose:$phone"] != code) throw Fail("400", "验证码错误")
        codes.remove("$purpose:$phone")
    }

    /** The last code made for a phone, for tests. */
    fun lastCode(phone: String): String? = lastCodes[phone]

    /** Credits coins and gives the parent 10% and the grandparent 5% on top. */
    fun credit(account: Account, coin: Long) {
        account.coin += coin
        var up = account.parent
        for (level in 1..2) {
            val share = coin * (if (level == 1) 10 else 5) / 100
            if (up == null) break
            up.coin += share
            account.given.add(Contribution(today(), level, share))
            up = up.parent
        }
    }
}

fun today(): Long = LocalDate.now().toEpochDay()

private fun newToken(): String = UUID.randomUUID().toString().replace("-", "")
