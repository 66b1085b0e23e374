/*
 * Extension that loads a resource into this ImageView through the registered ImageLoader.
 */
package app.common

import android.widget.ImageView

fun getLoader(): ImageLoader {
    return ImageLoaderRegistry.getLoader()
}

fun ImageView.loadImage(resId: Int) {
    getLoader().loadResource(this.context, this, resId)
}
