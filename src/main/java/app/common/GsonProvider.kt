/*
 * Statically callable accessor returning whatever Gson instance GsonHolder.getGson supplies.
 */
package app.common

object GsonProvider {
    @JvmStatic
    fun getGson(): com.google.gson.Gson {
        return GsonHolder.getGson()
    }
}
