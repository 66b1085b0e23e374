/*
 * Returns an OkHttp builder that bypasses any proxy and applies one timeout, in seconds, to
 * connect, write and read. Callers can add further settings before build.
 */
package app.network

import okhttp3.OkHttpClient
import java.net.Proxy
import java.util.concurrent.TimeUnit

object HttpClientFactory {
    @JvmStatic
    fun newClientBuilder(timeout: Long): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        builder.proxy(Proxy.NO_PROXY)
        builder.connectTimeout(timeout, TimeUnit.SECONDS)
        builder.writeTimeout(timeout, TimeUnit.SECONDS)
        builder.readTimeout(timeout, TimeUnit.SECONDS)
        return builder
    }
}
