package app.network

import app.manager.UserManager
import okhttp3.OkHttpClient

/**
 * One shared client; every request carries the stored user's token in the "token" header.
 */
class HttpClient : BaseHttpClient() {
    private val client: OkHttpClient by lazy {
        HttpClientFactory.newClientBuilder(30).addInterceptor { chain ->
            val token = UserManager.getToken()
            val request = chain.request()
            chain.proceed(if (token.isNullOrEmpty()) request else request.newBuilder().header("token", token).build())
        }.build()
    }

    override fun newClient(): OkHttpClient = client
}
