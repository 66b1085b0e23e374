package app.network2

/**
 * Server codes and addresses. The base URL is a setting: the system property [BASE_URL_KEY]
 * points the app at its server.
 */
class AppConstants private constructor() {

    /** The login is no longer valid: IBaseResp.verify posts the logout event. */
    val codeInvalid = 401

    fun getBaseUrl(): String = System.getProperty(BASE_URL_KEY) ?: "http://localhost:8080"

    fun getPrivacyUrl(): String = getBaseUrl() + "/page/privacy"

    fun getServiceUrl(): String = getBaseUrl() + "/page/service"

    /** The code of the bean made when no reply could be read. */
    fun getCodeNetworkError(): Int = -1

    companion object {
        const val BASE_URL_KEY = "app.baseUrl"

        val instance = AppConstants()

        const val codeOk = 0

        /** The content check found a flagged word. */
        const val codeSensitive = -5429

        val vipHelpUrl: String
            get() = instance.getBaseUrl() + "/page/vip"
    }
}
