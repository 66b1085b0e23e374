/*
 * Implements ImageLoader with Glide, loading a drawable resource ID into the given ImageView.
 */
package app.common

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

class GlideImageLoader : ImageLoader {
    override fun loadResource(mContext: Context, img: ImageView, resId: Int) {
        Glide.with(mContext).load(resId).into(img)
    }
}
