package app.network

import i.b0
import i.d0
import i.f0
import java.io.IOException

abstract class BaseHttpClient {
    abstract fun newClient(): b0

    /**
     * Any exception prints its stack trace and yields null. newClient() is called again for every
     * request.
     */
    fun execute2(request: d0): String? {
        return try {
            val response = newClient().a(request).execute()
            readBody(response)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @Throws(IOException::class)
    fun readBody(response: f0): String? {
        return if (response.B()) {
            response.a()?.string()
        } else null
    }
}
