package app.common

object LoaderHolder {
    /**
     * A single instance is created on first access to this object and shared by all callers.
     */
    private val loaderInstance: e.b.a.e_2 = e.b.a.e_2()

    fun getLoader(): e.b.a.e_2 {
        return loaderInstance
    }
}
