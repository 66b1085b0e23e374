package app.common

object LoaderHolder {
    /**
     * A single instance is created on first access to this object and shared by all callers.
     */
    private val loaderInstance: com.google.gson.Gson = com.google.gson.Gson()

    fun getLoader(): com.google.gson.Gson {
        return loaderInstance
    }
}
