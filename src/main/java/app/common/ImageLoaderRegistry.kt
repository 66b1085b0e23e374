/*
 * Process-wide ImageLoader slot. setLoader must run before any getLoader call, or the lateinit
 * access throws.
 */
package app.common

object ImageLoaderRegistry {
    private lateinit var loader: ImageLoader

    fun getLoader(): ImageLoader {
        return loader
    }

    fun setLoader(loader: ImageLoader) {
        this.loader = loader
    }
}
