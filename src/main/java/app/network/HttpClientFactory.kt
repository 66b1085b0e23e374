package app.network

import i.b0
import java.net.Proxy
import java.util.concurrent.TimeUnit

object HttpClientFactory {
    @JvmStatic
    fun newClientBuilder(timeout: Long): b0.a {
        val builder = b0.a()
        builder.J(Proxy.NO_PROXY)
        builder.c(timeout, TimeUnit.SECONDS)
        builder.L(timeout, TimeUnit.SECONDS)
        builder.K(timeout, TimeUnit.SECONDS)
        return builder
    }
}
