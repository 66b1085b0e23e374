/*
 * Fluent builder that wraps a JSON string, empty by default, in an OkHttp request body typed
 * application/json with UTF-8. setJson returns this, so calls can be chained.
 */
package app.network

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class JsonRequestBuilder {
    private var json: String = ""

    fun setJson(json: String): JsonRequestBuilder {
        this.json = json
        return this
    }

    fun build(): RequestBody {
        val JSON = "application/json; charset=utf-8".toMediaType()
        return json.toRequestBody(JSON)
    }
}
