/*
 * Contract for loading a drawable resource ID into an ImageView with a given context.
 */
package app.common

import android.content.Context
import android.widget.ImageView

interface ImageLoader {
    fun loadResource(mContext: Context, img: ImageView, resId: Int)
}
