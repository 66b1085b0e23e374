// Stand-in for the app's API server, on loopback for tests and the start: SMS sign-in (the code is
// logged, not sent), users, content check, a plain reply maker in place of the language model,
// version, app configs, offers, pre-orders that are never paid (billing), agreement pages.
package stubs.server

import app.network2.AppConstants
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom

object ApiServerStub {
    /** Any failure that has no code of its own in AppConstants. */
    private const val CODE_FAIL = 1

    /** The reply itself holds a flagged word (UIViewModel reads this code). */
    private const val CODE_OUTPUT_FLAGGED = -5430

    private val flaggedWords = listOf("赌博", "毒品", "违禁", "诈骗")
    private val pageTitles =
        mapOf("privacy" to "隐私协议", "service" to "用户协议", "vip" to "付费协议", "test" to "内测体验", "download" to "下载")
    private val goods = listOf(
        good(1, "月度VIP", 30, 3000, 1800),
        good(2, "季度VIP", 90, 9000, 4500),
        good(3, "年度VIP", 365, 36000, 16800),
    )
    private val gson = Gson()
    private val random = SecureRandom()
    private val signKey = hex(ByteArray(16).also { random.nextBytes(it) })
    private val smsCodes = HashMap<String, String>()
    private val users = LinkedHashMap<String, User>()
    private val orders = ArrayList<String>()
    private val topicTurns = HashMap<String, Int>()
    private var nextUserId = 10001
    private var server: HttpServer? = null
    private var baseUrl = ""

    /** The version /other/getVersion announces as the latest. */
    @Volatile
    var latestVersion = "1.0.0"

    /** A path whose next request gets a proxy's HTML error page instead of JSON (a test sets it). */
    @Volatile
    var errorPageOnce: String? = null

    /** The goodIds of the pre-orders made so far, oldest first. */
    val preOrders: List<String>
        get() = synchronized(this) { orders.toList() }

    /** A stored user, sent as UserModel. maxLevelId above 1 is VIP; only a test may set it. */
    class User internal constructor(val id: Int, val phone: String) {
        var token = ""
        var nickname = ""
        var maxLevelId = 1
        var aiChatNum = 10
        var levelEndTime = -1L
        val createTime = System.currentTimeMillis()
        var updateTime = createTime
    }

    /** Starts the server once (port from the property app.stub.port, else a free one), points the app at it. */
    @Synchronized
    fun start(): String {
        if (server != null) return baseUrl
        val loopback = InetAddress.getLoopbackAddress()
        val port = System.getProperty("app.stub.port")?.toIntOrNull() ?: 0
        val s = HttpServer.create(InetSocketAddress(loopback, port), 0)
        s.createContext("/") { ex ->
            try {
                handle(ex)
            } finally {
                ex.close()
            }
        }
        s.start()
        val host = loopback.hostAddress.let { if (':' in it) "[$it]" else it }
        baseUrl = "http://$host:${s.address.port}"
        server = s
        System.setProperty(AppConstants.BASE_URL_KEY, baseUrl)
        return baseUrl
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        System.clearProperty(AppConstants.BASE_URL_KEY)
    }

    fun lastSmsCode(phone: String): String? = synchronized(this) { smsCodes[phone] }

    /** Lets a test change a stored user (quota, VIP level and end time); false when there is none. */
    fun updateUser(phone: String, change: (User) -> Unit): Boolean = synchronized(this) {
        val user = users[phone] ?: return false
        change(user)
        user.updateTime = System.currentTimeMillis()
        true
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        var status = 200
        var text = try {
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val params = form(ex.requestURI.rawQuery) + if (body.trimStart().startsWith("{")) json(body) else form(body)
            val token = ex.requestHeaders.getFirst("token")
            synchronized(this) { route(path, params, token) }
        } catch (e: Exception) {
            e.printStackTrace()
            status = 500
            reply(CODE_FAIL, "服务器错误：$e")
        }
        if (text == null) {
            status = 404
            text = "Not Found: $path"
        }
        val bytes = text.toByteArray(Charsets.UTF_8)
        val type = if (status == 200 && path.startsWith("/page/")) "text/html" else "application/json"
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    /** The reply for one request, or null for an unknown path. */
    private fun route(path: String, p: Map<String, String>, token: String?): String? {
        val user = if (token.isNullOrEmpty()) null else users.values.firstOrNull { it.token == token }
        val signedIn = { block: (User) -> String ->
            when {
                token.isNullOrEmpty() -> reply(CODE_FAIL, "请先登录")
                user == null -> reply(AppConstants.instance.codeInvalid, "登录已失效")
                else -> block(user)
            }
        }
        if (path == errorPageOnce) {
            errorPageOnce = null
            return "<html><body><h1>502 Bad Gateway</h1></body></html>"
        }
        return when (path) {
            "/sms/login" -> sendSms(p["phone"].orEmpty())
            "/user/loginSms" -> login(p["phone"].orEmpty(), p["code"])
            "/user/info" -> signedIn { reply(AppConstants.codeOk, "成功", it) }
            "/user/destroyAccount" -> signedIn {
                users.remove(it.phone)
                reply(AppConstants.codeOk, "注销成功")
            }
            "/ai/checkContext" -> if (isFlagged(p["content"].orEmpty())) {
                reply(AppConstants.codeSensitive, "当前输入内容包含敏感词")
            } else {
                reply(AppConstants.codeOk, "成功")
            }
            "/ai/sendChat" -> signedIn { u ->
                answer(u) {
                    val turn = topicTurns.merge(p["groupId"].orEmpty(), 1, Int::plus)
                    "我是${p["sendName"].orEmpty()}。「${p["title"].orEmpty()}」这个话题的第${turn}轮，" +
                        "你说：“${p["content"].orEmpty()}”。我明白了，我们接着聊吧。"
                }
            }
            "/ai/sendReq" -> signedIn { u ->
                answer(u) { "按你的要求写好了：\n" + p.entries.joinToString("\n") { "${it.key}：${it.value}" } }
            }
            "/other/getVersion" -> reply(
                AppConstants.codeOk, "成功", mapOf(
                    "context" to "当前版本：${p["appVersion"].orEmpty()}\\n最新版本：$latestVersion，修复了已知问题",
                    "title" to "发现新版本", "updateType" to 3, "force" to false,
                    "webUrl" to "$baseUrl/page/download", "pgn" to "com.wenanxiezuo.app", "nVersion" to latestVersion,
                )
            )
            "/other/getAppConfigs" -> reply(
                AppConstants.codeOk, "成功", listOf(
                    config("key_warn_email", "反馈邮箱", value = "feedback@example.com"),
                    config("key_warn_qq", "反馈QQ", value = "800012345"),
                    config("key_inside_test", "内测体验", url = "$baseUrl/page/test"),
                )
            )
            "/order/getGoods" -> reply(AppConstants.codeOk, "成功", goods)
            "/order/createPreOrder" -> signedIn { preOrder(p["goodId"].orEmpty()) }
            else -> pageTitles[path.removePrefix("/page/")]?.takeIf { path.startsWith("/page/") }?.let {
                "<html><head><meta charset=\"utf-8\"><title>$it</title></head>" +
                    "<body><h3>$it</h3><p>这是本应用的$it，使用本应用即表示你已阅读并同意。</p></body></html>"
            }
        }
    }

    private fun sendSms(phone: String): String {
        if (!phone.matches(Regex("1\\d{10}"))) return reply(CODE_FAIL, "手机号格式错误")
        val code = "%06d".format(random.nextInt(1_000_000))
        smsCodes[phone] = code
        println("[ApiServerStub] SMS to $phone: 您的登录验证码是 $code")
        return reply(AppConstants.codeOk, "发送成功")
    }

    private fun login(phone: String, code: String?): String {
        if (code.isNullOrEmpty() || smsCodes[phone] != code) return reply(CODE_FAIL, "验证码错误")
        smsCodes.remove(phone)
        val user = users.getOrPut(phone) { User(nextUserId++, phone) }
        user.token = hex(ByteArray(16).also { random.nextBytes(it) })
        user.updateTime = System.currentTimeMillis()
        return reply(AppConstants.codeOk, "登录成功", user)
    }

    /** Quota first, then the reply; a free use is spent only on a reply that is sent. */
    private fun answer(user: User, make: () -> String): String {
        val vip = user.maxLevelId > 1
        if (!vip && user.aiChatNum <= 0) return reply(CODE_FAIL, "超过次数，请升级权益")
        val content = make()
        if (isFlagged(content)) return reply(CODE_OUTPUT_FLAGGED, "当前输出内容包含敏感词")
        if (!vip) user.aiChatNum--
        return reply(AppConstants.codeOk, "成功", mapOf("content" to content))
    }

    /** Records the order and hands back WeChat pay parameters; nothing here ever marks it paid. */
    private fun preOrder(goodId: String): String {
        if (goods.none { it["id"].toString() == goodId }) return reply(CODE_FAIL, "商品不存在")
        orders.add(goodId)
        val pay = linkedMapOf(
            "partnerId" to "stub-merchant",
            "prepayId" to "wx%d%04d".format(System.currentTimeMillis(), orders.size),
            "nonceStr" to hex(ByteArray(16).also { random.nextBytes(it) }),
            "timestamp" to (System.currentTimeMillis() / 1000).toString(),
        )
        val signed = pay.entries.joinToString("&") { "${it.key}=${it.value}" } + "&key=$signKey"
        pay["sign"] = hex(MessageDigest.getInstance("SHA-256").digest(signed.toByteArray())).uppercase()
        return reply(AppConstants.codeOk, "下单成功", mapOf("wxPayModel" to pay))
    }

    private fun isFlagged(text: String) = flaggedWords.any { it in text }

    private fun reply(code: Int, msg: String, data: Any? = null): String =
        gson.toJson(mapOf("code" to code, "msg" to msg, "data" to data))

    private fun good(id: Int, title: String, days: Int, originalPrice: Int, currentPrice: Int) = mapOf(
        "id" to id, "title" to title, "subTitle" to "${days}天不限次数",
        "description" to "开通后${days}天内AI对话与创作不限次数",
        "originalPrice" to originalPrice, "currentPrice" to currentPrice,
    )

    private fun config(keyId: String, title: String, value: String = "", url: String = "") =
        mapOf("keyId" to keyId, "title" to title, "value" to value, "url" to url)

    private fun form(text: String?): Map<String, String> =
        text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val pair = it.split('=', limit = 2)
            URLDecoder.decode(pair[0], "UTF-8") to URLDecoder.decode(pair.getOrElse(1) { "" }, "UTF-8")
        }

    private fun json(text: String): Map<String, String> =
        gson.fromJson<Map<String, Any?>>(text, object : TypeToken<Map<String, Any?>>() {}.type)
            .mapValues { it.value?.toString().orEmpty() }

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
