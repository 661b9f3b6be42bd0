package app.sdk.image.loader.callback

import android.graphics.Bitmap
import android.view.View

/** Told by an image load what became of it: loaded, unavailable (failed) or reset (cleared). */
interface ImageLoadCallback {
    fun onImageLoaded(view: View?, bitmap: Bitmap)

    fun onImageUnavailable(view: View?)

    fun onImageReset(view: View?)
}
