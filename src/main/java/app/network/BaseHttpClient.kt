/*
 * Runs OkHttp requests synchronously, asking the subclass's newClient for a client on every call.
 * execute returns the body text only for successful responses. Other statuses, a missing body or
 * any exception give null, and the response is closed by use.
 */
package app.network

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

abstract class BaseHttpClient {
    abstract fun newClient(): OkHttpClient

    fun execute(request: Request): String? {
        return try {
            newClient().newCall(request).execute().use { readBody(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @Throws(IOException::class)
    fun readBody(response: Response): String? {
        return if (response.isSuccessful) {
            response.body?.string()
        } else null
    }
}
