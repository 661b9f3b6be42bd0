/*
 * Image-load callback tied to an InfoImageViewHolder: when no image is available it hides the
 * holder's image card, and loaded and reset events do nothing.
 */
package app.info.view

import android.graphics.Bitmap
import android.view.View
import app.sdk.image.loader.callback.ImageLoadCallback

class InfoImageCallback(private val viewHolder: InfoImageViewHolder) : ImageLoadCallback {
    override fun onImageLoaded(view: View?, bitmap: Bitmap) {
    }

    override fun onImageUnavailable(view: View?) {
        viewHolder.imageContainer.visibility = View.GONE
    }

    override fun onImageReset(view: View?) {
    }
}
