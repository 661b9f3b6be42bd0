package app.lib.restaurant.kit.image

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows a photo's thumbnail first (over a placeholder colour) and hands it to the callback, which
 * loads the full picture over it. A thumbnail already loaded once shows without the placeholder.
 */
object ProgressiveImageLoader {
    @JvmStatic
    fun load(view: ImageView, thumbUrl: String?, fullUrl: String?, @ColorRes placeholder: Int, callback: ImageLoadCallback,
             thumbLoaded: Boolean, context: Context) {
        val placeholderDrawable = if (thumbLoaded) null else ColorDrawable(ContextCompat.getColor(context, placeholder))
        Glide.with(context).load(if (thumbUrl.isNullOrEmpty()) fullUrl else thumbUrl).placeholder(placeholderDrawable)
            .into(object : CustomTarget<Drawable>() {
                override fun onLoadStarted(placeholder: Drawable?) = view.setImageDrawable(placeholder)
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.setImageDrawable(resource)
                    callback.onResourceReady(resource, view)
                }
                override fun onLoadFailed(errorDrawable: Drawable?) = callback.onLoadFailed(Exception("Could not load $thumbUrl"))
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
}
