package app.common

object LoaderProvider {
    /**
     * JvmStatic lets Java callers call this as a static method.
     */
    @JvmStatic
    fun getGson(): com.google.gson.Gson {
        return LoaderHolder.getLoader()
    }
}
