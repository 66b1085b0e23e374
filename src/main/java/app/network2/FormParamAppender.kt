package app.network2

import okhttp3.FormBody
import java.util.function.BiConsumer

/**
 * Adds each map entry to the form as a field.
 */
class FormParamAppender(private val form: FormBody.Builder) : BiConsumer<String, String> {
    override fun accept(key: String, value: String) {
        form.add(key, value)
    }
}
