package app.network

import i.e0
import i.z

class JsonRequestBuilder {
    private var json: String = ""

    fun setJson(json: String): JsonRequestBuilder {
        this.json = json
        return this
    }

    fun build(): e0 {
        // The media type declares UTF-8 for the JSON body.
        val JSON = z.f.a("application/json; charset=utf-8")
        return e0.Companion.b(json, JSON)
    }
}
