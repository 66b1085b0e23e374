package app.common

object LoaderProvider {
    /**
     * JvmStatic lets Java callers call this as a static method.
     */
    @JvmStatic
    fun getLoader(): e.b.a.e_2 {
        return LoaderHolder.getLoader()
    }
}
