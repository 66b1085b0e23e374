/*
 * Wraps each server endpoint in a method that builds an OkHttp request from its arguments, runs it
 * inside AppTask.run, and parses the reply text with Gson into an IBaseResp of that endpoint's
 * data type. Every method follows the same sequence: build a form, query or JSON body; call
 * execute on HttpClientHolder.instance; parse inside runCatching; swap a missing bean for one
 * carrying getCodeNetworkError() and a fixed message; clear data when verify() fails; then pass
 * the outcome to AppTask.runOnMain for the caller's callback. The methods differ in what the
 * callback receives: the whole bean, only data, data with msg, or a Boolean with a message.
 * sendChat, sendRequest and getUserInfo also call UserManager before the callback runs. The only
 * shared state is baseUrl.
 */
package app.network2

import app.common.GsonProvider
import app.manager.UserManager
import app.network.HttpClient
import app.network.JsonRequestBuilder
import app.task.AppTask
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.reflect.TypeToken
import com.selladex.lib_base.utils.VersionModel
import com.renlevex.app.activities.chat.model.ChatRespContent
import com.renlevex.app.activities.mine.model.PayModel
import com.renlevex.app.db.model.GoodModel
import com.renlevex.app.db.model.UserModel
import com.renlevex.app.manager.AppItemConfig
import com.renlevex.app.net.IBaseResp
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

internal object ServerApi {
    /**
     * Read once, when the object is first initialized, and reused by every endpoint. Each path is
     * appended with its own leading slash, so a base ending in "/" would yield a double slash such
     * as "host//ai/checkContext".
     */
    private val baseUrl: String = AppConstants.instance.getBaseUrl()

    /**
     * 检查内容.
     */
    fun checkContext(content: String, call: (IBaseResp<*>?) -> Unit) {
        // The callback gets the whole bean, so the caller reads code and msg itself. Data is
        // declared with a wildcard, so no model class is bound to it.
        AppTask.run {
            val cli: HttpClient = HttpClientHolder.instance
            val surl = baseUrl + "/ai/checkContext"
            val map = HashMap<String, String>()
            map.put("content", content)

            var respBean: IBaseResp<*>? = null
            val form = FormBody.Builder()
            map.forEach(FormParamAppender(form))
            val builder = Request.Builder()
            builder.url(surl)
            builder.post(form.build())
            val resp: String? = cli.execute(builder.build())
            if (!resp.isNullOrEmpty()) {
                // The anonymous TypeToken subclass keeps the generic type at runtime so Gson knows
                // what to build. Here the data type is a wildcard, so data is left in Gson's
                // generic form rather than a model class.
                val cls = object : TypeToken<IBaseResp<*>>() {
                }.type
                // runCatching turns a Gson parse exception into null. A malformed reply therefore
                // takes the same branch below as an empty one.
                respBean = runCatching {
                    GsonProvider.getGson().fromJson<IBaseResp<*>>(resp, cls)
                }.getOrNull()
            }

            // respBean is still null here when the reply was null or empty, or when Gson returned
            // null or could not parse it (an error page, say). A bean is built from
            // getCodeNetworkError() and the message, so callers never get a null bean from this path.
            if (respBean == null) {
                val err = "网络或链接错误，请检查网络"
                // The notifier is posted only when NetworkUtils.isConnected() returns false. The callback
                // below runs in both cases.
                if (!NetworkUtils.isConnected()) {
                    AppTask.runOnMain(NetworkErrorNotifier(err))
                }
                respBean = IBaseResp<Any?>(AppConstants.instance.getCodeNetworkError(), err)
            } else if (!respBean.verify()) {
                respBean.data = null
            }

            // The callback is posted only after all checks above, so it sees the final bean.
            // respBean is not reassigned after this point.
            AppTask.runOnMain {
                call(respBean)
            }
        }
    }

    /**
     * 获取版本信息.
     */
    fun getVersion(appVersion: String, call: (VersionModel?) -> Unit) {
        // Only data reaches the callback. A network failure and a verify() failure therefore both
        // arrive as null, and the message is not passed on.
        AppTask.run {
            val cli: HttpClient = HttpClientHolder.instance
            val surl = baseUrl + "/other/getVersion"
            val map = HashMap<String, String>()
            map.put("appVersion", appVersion)

            var respBean: IBaseResp<VersionModel>? = null
            val form = FormBody.Builder()
            map.forEach(FormParamAppender(form))
            val builder = Request.Builder()
            builder.url(surl)
            builder.post(form.build())
            val resp: String? = cli.execute(builder.build())
            if (!resp.isNullOrEmpty()) {
                val cls = object : TypeToken<IBaseResp<VersionModel>>() {
                }.type
                respBean = runCatching {
                    GsonProvider.getGson().fromJson<IBaseResp<VersionModel>>(resp, cls)
                }.getOrNull()
            }

            if (respBean == null) {
                val err = "网络或链接错误，请检查网络"
                if (!NetworkUtils.isConnected()) {
                    AppTask.runOnMain(NetworkErrorNotifier(err))
                }
                respBean =
                    IBaseResp(AppConstants.instance.getCodeNetworkError(), err)
            } else if (!respBean.verify()) {
                respBean.data = null
            }

            AppTask.runOnMain {
                call(respBean?.data)
            }
        }
    }

    /**
     * The form carries goodId plus "source" fixed at "1". The whole bean is handed back so the
     * caller can read code and msg alongside the PayModel.
     */
    fun createPreOrder(goodId: String, call: (IBaseResp<PayModel>?) -> Unit) {
        AppTask.run {
            val cli: HttpClient = HttpClientHolder.instance
            val surl = baseUrl + "/order/createPreOrder"
            val map = HashMap<String, String>()
            map.put("goodId", goodId)
            map.put("source", "1")

            var respBean: IBaseResp<PayModel>? = null
            val form = FormBody.Builder()
            map.forEach(FormParamAppender(form))
            val builder = Request.Builder()
            builder.url(surl)
            builder.post(form.build())
            val resp: String? = cli.execute(builder.build())
            if (!resp.isNullOrEmpty()) {
                val cls = object : TypeToken<IBaseResp<PayModel>>() {
                }.type
                respBean = runCatching {
                    GsonProvider.getGson().fromJson<IBaseResp<PayModel>>(resp, cls)
                }.getOrNull()
            }

            if (respBean == null) {
                val err = "网络或链接错误，请检查网络"
                if (!NetworkUtils.isConnected()) {
                    AppTask.runOnMain(NetworkErrorNotifier(err))
                }
                respBean =
                    IBaseResp(AppConstants.instance.getCodeNetworkError(), err)
            } else if (!respBean.verify()) {
                respBean.data = null
            }
            AppTask.runOnMain {
                call(
                    respBean
                )
            }
        }
    }

    /**
     * 获取app的配置.
     */
    fun getAppConfigs(call: (List<AppItemConfig>?) -> Unit) {
        AppTask.run {
            val cli: HttpClient = HttpClientHolder.instance
            val surl = baseUrl + "/other/getAppConfigs"
            // The map is empty, so the query loop below adds nothing and the URL is surl
            // unchanged.
            val params: Map<String, String> = HashMap()

            var respBean: IBaseResp<List<AppItemConfig>>? = null
            // No post() call is made on this builder, so OkHttp's Request.Builder sends a GET,
            // which is why parameters go into the URL rather than a body.
            val builder = Request.Builder()
            // GET 请求，参数拼接到链接上
            val urlBuilder = surl.toHttpUrl().newBuilder()
            if (!params.isEmpty()) {
                for ((key, value) in params) {
                    urlBuilder.addQueryParameter(key, value)
                }
            }
            builder.url(urlBuilder.build())
            val response: String? = cli.execute(builder.build())
            if (!response.isNullOrEmpty()) {
                val cls = object : TypeToken<IBaseResp<List<AppItemConfig>>>() {
                }.type
                respBean = runCatching {
                    GsonProvider.getGson().fromJson<IBaseResp<List<AppItemConfig>>>(response, cls)
                }.getOrNull()
            }

            if (respBean == null) {
                val err = "网络或链接错误，请检查网络"
                if (!NetworkUtils.isConnected()) {
                    AppTask.runOnMain(NetworkErrorNotifier(err))
                }
                respBean =
                    IBaseResp(
                        AppConstants.instance.getCodeNetworkError(),
                        err
                    )
            } else if (!respBean.verify()) {
                respBean.data = null
            }

            AppTask.runOnMain {
                call(
                    respBean?.data
                )
            }
        }
    }

    /**
     * 获取商品列表.
     */
    fun getGoods(call: (List<GoodModel>?, String?) -> Unit) {
        AppTask.run {
            val cli: HttpClient = HttpClientHolder.instance
            val surl = baseUrl + "/order/getGoods"
            val map = HashMap<String, String>()
            // "platform" is fixed at "1"; this method has no caller-supplied parameters.
            map.put("platform", "1")

            var respBean: IBaseResp<List<GoodModel>>? = null
            val form = FormBody.Builder()
            map.forEach(FormParamAppender(form))
            val builder = Request.Builder()
            builder.url(surl)
            builder.post(form.build())
            val resp: String? = cli.execute(builder.build())
            if (!resp.isNullOrEmpty()) {
                val cls = object : TypeToken<IBaseResp<List<GoodModel>>>() {
                }.type
                respBean = runCatching {
                    GsonProvider.getGson().fromJson<IBaseResp<List<GoodModel>>>(resp, cls)
                }.getOrNull()
            }

            if (respBean == null) {
                val err = "网络或链接错误，请检查网络"
                if (!NetworkUtils.isConnected()) {
                    AppTask.runOnMain(NetworkErrorNotifier(err))
                }
                respBean = IBaseResp<List<GoodModel>>(
                    AppConstants.instance.getCodeNetworkError(),
                    err
                )
            } else if (!respBean.verify()) {
                respBean.data = null
            }

            AppTask.runOnMain {
                // msg is passed alongside data. On a network failure it is the fixed error text.
                // When verify() fails it is the server's own msg, paired with null data.
                call(respBean?.data, respBean?.msg)
            }
        }
    }

    /**
     * 获取用户信息.
     */
    fun getUserInfo(call: (Boolean, String) -> Unit) {
        AppTask.run {
            val cli: HttpClient = HttpClientHolder.instance
            val surl = baseUrl + "/user/info"
            // The map stays empty, so the POST carries an empty form body.
            val map = HashMap<String, String>()

            var respBean: IBaseResp<UserModel>? = null
            val form = FormBody.Builder()
            map.forEach(FormParamAppender(form))
            val builder = Request.Builder()
            builder.url(surl)
            builder.post(form.build())
            val resp: String? = cli.execute(builder.build())
            if (!resp.isNullOrEmpty()) {
                val cls = object : TypeToken<IBaseResp<UserModel>>() {
                }.type
                respBean = runCatching {
                    GsonProvider.getGson().fromJson<IBaseResp<UserModel>>(resp, cls)
                }.getOrNull()
            }

            if (respBean == null) {
                val err = "网络或链接错误，请检查网络"
                if (!NetworkUtils.isConnected()) {
                    AppTask.runOnMain(NetworkErrorNotifier(err))
                }
                respBean = IBaseResp<UserModel>(
                    AppConstants.instance.getCodeNetworkError(),
                    err
                )
            } else if (!respBean.verify()) {
                respBean.data = null
            }

            // Success here means data is non-null after the verify() step. It is computed on the
            // worker side before posting, so the main-thread block only reads it.
            val isSuc = respBean?.data != null
            AppTask.runOnMain {
                if (isSuc) {
                    // isSuc was true only when data was non-null, and respBean is not reassigned
                    // afterwards, so the non-null assertion holds. The user is saved before the
                    // callback, so the callback can read the stored user.
                    UserManager.saveUser(respBean?.data!!)
                }
                // A null msg becomes "", so the callback's String parameter is never null.
                call(isSuc, respBean?.msg ?: "")
            }
        }
    }

    /**
     * 注销账号
     */
    fun destroyAccount(call: (Boolean, String?) -> Unit) {
        AppTask.run {
            val cli: HttpClient = HttpClientHolder.instance
            val surl = baseUrl + "/user/destroyAccount"
            val map = HashMap<String, String>()

            // The reply is typed as UserModel, but only verify() and msg decide what the callback
            // gets.
            var respBean: IBaseResp<UserModel>? = null
            val form = FormBody.Builder()
            map.forEach(FormParamAppender(form))
            val builder = Request.Builder()
            builder.url(surl)
            builder.post(form.build())
            val resp: String? = cli.execute(builder.build())
            if (!resp.isNullOrEmpty()) {
                val cls = object : TypeToken<IBaseResp<UserModel>>() {
                }.type
                respBean = runCatching {
                    GsonProvider.getGson().fromJson<IBaseResp<UserModel>>(resp, cls)
                }.getOrNull()
            }

            if (respBean == null) {
                val err = "网络或链接错误，请检查网络"
                if (!NetworkUtils.isConnected()) {
                    AppTask.runOnMain(NetworkErrorNotifier(err))
                }
                respBean = IBaseResp<UserModel>(
                    AppConstants.instance.getCodeNetworkError(),
                    err
                )
            } else if (!respBean.verify()) {
                respBean.data = null
            }

            // Unlike getUserInfo, success comes from verify() and not from data. A passing reply
            // whose body has no data still counts as success. verify() runs a second time here,
            // after data may already have been cleared.
            val isSuccess = respBean?.verify() ?: false
            AppTask.runOnMain {
                call(isSuccess, respBean?.msg)
            }
        }
    }

    /**
     * 发送验证码
     */
    fun smsLogin(phone: String, call: (Boolean, String) -> Unit) {
        AppTask.run {
            val cli: HttpClient = HttpClientHolder.instance
            val surl = baseUrl + "/sms/login"
            val map = HashMap<String, String>()
            // The same phone form field is later sent with a code to loginSms.
            map.put("phone", phone)

            var respBean: IBaseResp<*>? = null
            val form = FormBody.Builder()
            map.forEach(FormParamAppender(form))
            val builder = Request.Builder()
            builder.url(surl)
            builder.post(form.build())
            val resp: String? = cli.execute(builder.build())
            if (!resp.isNullOrEmpty()) {
                val cls = object : TypeToken<IBaseResp<*>>() {
                }.type
                respBean = runCatching {
                    GsonProvider.getGson().fromJson<IBaseResp<*>>(resp, cls)
                }.getOrNull()
            }

            if (respBean == null) {
                val err = "网络或链接错误，请检查网络"
                if (!NetworkUtils.isConnected()) {
                    AppTask.runOnMain(NetworkErrorNotifier(err))
                }
                respBean = IBaseResp<Any?>(
                    AppConstants.instance.getCodeNetworkError(),
                    err
                )
            } else if (!respBean.verify()) {
                respBean.data = null
            }

            // "== true" maps a null result to false. The fallback message "发送失败" is used only when
            // msg itself is null, not when success is false.
            val isSuccess = respBean?.verify() == true
            AppTask.runOnMain {
                call(
                    isSuccess,
                    respBean?.msg ?: "发送失败"
                )
            }
        }
    }

    /**
     * All five arguments go into the form as plain strings. The whole bean is returned, so the
     * caller sees code and msg as well as the ChatRespContent.
     */
    fun sendChat(
        title: String,
        themeId: String,
        content: String,
        groupId: String,
        sendName: String,
        call: (IBaseResp<ChatRespContent>?) -> Unit
    ) {
        AppTask.run {
            val cli: HttpClient = HttpClientHolder.instance
            val surl = baseUrl + "/ai/sendChat"
            val map = HashMap<String, String>()
            map.put("title", title)
            map.put("themeId", themeId)
            map.put("content", content)
            map.put("groupId", groupId)
            map.put("sendName", sendName)

            var respBean: IBaseResp<ChatRespContent>? = null
            val form = FormBody.Builder()
            map.forEach(FormParamAppender(form))
            val builder = Request.Builder()
            builder.url(surl)
            builder.post(form.build())
            val resp: String? = cli.execute(builder.build())
            if (!resp.isNullOrEmpty()) {
                val cls = object : TypeToken<IBaseResp<ChatRespContent>>() {
                }.type
                respBean = runCatching {
                    GsonProvider.getGson().fromJson<IBaseResp<ChatRespContent>>(resp, cls)
                }.getOrNull()
            }

            if (respBean == null) {
                val err = "网络或链接错误，请检查网络"
                if (!NetworkUtils.isConnected()) {
                    AppTask.runOnMain(NetworkErrorNotifier(err))
                }
                respBean = IBaseResp<ChatRespContent>(
                    AppConstants.instance.getCodeNetworkError(),
                    err
                )
            } else if (!respBean.verify()) {
                respBean.data = null
            }

            AppTask.runOnMain {
                if (respBean?.data != null) {
                    // consumeAiChatNum() is called only when data survived parsing and verify().
                    // Network errors and rejected replies leave the count alone. It runs before
                    // the callback, so the callback observes the updated state.
                    UserManager.consumeAiChatNum()
                }
                call(respBean)
            }
        }
    }

    fun sendRequest(params: HashMap<String, String>, call: (String?, ChatRespContent?) -> Unit) {
        AppTask.run {
            val cli: HttpClient = HttpClientHolder.instance
            val surl = baseUrl + "/ai/sendReq"
            // map is the caller's own HashMap, not a copy. Any change the caller makes before the
            // worker serializes it below is what gets sent.
            val map = params

            var respBean: IBaseResp<ChatRespContent>? = null
            // 表单参数构建后未使用，请求体为 JSON
            val form = FormBody.Builder()
            map.forEach(FormParamAppender(form))
            val builder = Request.Builder()
            builder.url(surl)
            val jsonBuilder = JsonRequestBuilder()
            // Gson writes a Map<String, String> as one flat JSON object. For example, a map
            // holding title → "a" and themeId → "2" becomes {"title":"a","themeId":"2"}, with key
            // order taken from the HashMap's iteration.
            val json: String = GsonProvider.getGson().toJson(map)
            jsonBuilder.setJson(json)
            // The body comes from JsonRequestBuilder instead of the form built above. The server
            // receives JSON, not form fields.
            builder.post(jsonBuilder.build())
            val response: String? = cli.execute(builder.build())
            if (!response.isNullOrEmpty()) {
                val cls = object : TypeToken<IBaseResp<ChatRespContent>>() {
                }.type
                respBean = runCatching {
                    GsonProvider.getGson().fromJson<IBaseResp<ChatRespContent>>(response, cls)
                }.getOrNull()
            }

            if (respBean == null) {
                val err = "网络或链接错误，请检查网络"
                if (!NetworkUtils.isConnected()) {
                    AppTask.runOnMain(NetworkErrorNotifier(err))
                }
                respBean = IBaseResp<ChatRespContent>(
                    AppConstants.instance.getCodeNetworkError(),
                    err
                )
            } else if (!respBean.verify()) {
                respBean.data = null
            }

            AppTask.runOnMain {
                // data and msg are read once into locals. The callback takes msg first and data
                // second, the reverse of getGoods.
                val data = respBean?.data
                val msg = respBean?.msg
                if (data != null) {
                    UserManager.consumeAiChatNum()
                }
                // msg can be null here when the parsed reply had no msg; only the network-error
                // branch guarantees a non-null message.
                call(msg, data)
            }
        }
    }

    /**
     * 短信验证码登录.
     */
    fun loginSms(phone: String, code: String, call: (IBaseResp<UserModel>?) -> Unit) {
        // The whole bean is returned, and no user is saved here. Storing the logged-in user is
        // left to the caller, unlike getUserInfo, which calls UserManager.saveUser itself.
        AppTask.run {
            val cli: HttpClient = HttpClientHolder.instance
            val surl = baseUrl + "/user/loginSms"
            val map = HashMap<String, String>()
            map.put("phone", phone)
            // phone and code go out as two form fields, the same phone field that smsLogin sends.
            map.put("code", code)

            var respBean: IBaseResp<UserModel>? = null
            val form = FormBody.Builder()
            map.forEach(FormParamAppender(form))
            val builder = Request.Builder()
            builder.url(surl)
            builder.post(form.build())
            val resp: String? = cli.execute(builder.build())
            if (!resp.isNullOrEmpty()) {
                val cls = object : TypeToken<IBaseResp<UserModel>>() {
                }.type
                respBean = runCatching {
                    GsonProvider.getGson().fromJson<IBaseResp<UserModel>>(resp, cls)
                }.getOrNull()
            }

            if (respBean == null) {
                val err = "网络或链接错误，请检查网络"
                if (!NetworkUtils.isConnected()) {
                    AppTask.runOnMain(NetworkErrorNotifier(err))
                }
                respBean = IBaseResp<UserModel>(
                    AppConstants.instance.getCodeNetworkError(),
                    err
                )
            } else if (!respBean.verify()) {
                respBean.data = null
            }

            AppTask.runOnMain {
                // On a network failure the bean carries getCodeNetworkError() and the fixed
                // message with null data. On a verify() failure it keeps the server's code and
                // msg.
                call(respBean)
            }
        }
    }
}
