package app.lib.restaurant.kit.image

import android.graphics.drawable.Drawable
import android.widget.ImageView

/** Told by a progressive load when its first picture is in the view, or that it failed. */
interface ImageLoadCallback {
    fun onResourceReady(resource: Drawable, target: ImageView)

    fun onLoadFailed(exception: Exception)
}
