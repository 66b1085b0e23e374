/*
 * Gives every caller the same Gson instance, built once when the object first loads.
 */
package app.common

object GsonHolder {
    private val gson: com.google.gson.Gson = com.google.gson.Gson()

    fun getGson(): com.google.gson.Gson {
        return gson
    }
}
