package com.zomato.zimageloader

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Loads images into views through Glide. */
object ZImageLoader {

    /** A load's start, failure, and success with the loaded picture (null when it is no bitmap). */
    interface ImageLoadListener {
        fun onLoadStarted(view: View?)
        fun onLoadFailed(view: View?)
        fun onLoadSuccess(view: View?, bitmap: android.graphics.Bitmap?)
    }

    /** A bitmap load's start, result and failure. */
    interface LoadListener {
        fun onLoadStarted(view: View?)
        fun onLoadComplete(view: View?, resource: android.graphics.Bitmap)
        fun onLoadFailed(view: View?)
    }

    /** Loads url as a bitmap of at most width by height pixels and hands it to listener. */
    @JvmStatic
    fun loadBitmap(context: android.content.Context, url: String?, width: Int, height: Int, listener: LoadListener) {
        Glide.with(context).asBitmap().load(url).into(object : com.bumptech.glide.request.target.CustomTarget<android.graphics.Bitmap>(width, height) {
            override fun onLoadStarted(placeholder: Drawable?) = listener.onLoadStarted(null)
            override fun onResourceReady(resource: android.graphics.Bitmap, transition: com.bumptech.glide.request.transition.Transition<in android.graphics.Bitmap>?) =
                listener.onLoadComplete(null, resource)
            override fun onLoadFailed(errorDrawable: Drawable?) = listener.onLoadFailed(null)
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /** Loads url into imageView as a bitmap, progress shown until it ends; listener hears how it ended. */
    @JvmStatic
    fun loadImageWithProgress(imageView: ImageView, progress: View?, url: String?, option: Int, listener: LoadListener?) {
        progress?.visibility = View.VISIBLE
        Glide.with(imageView.context).asBitmap().load(url).listener(object : RequestListener<android.graphics.Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<android.graphics.Bitmap>, isFirstResource: Boolean): Boolean {
                progress?.visibility = View.GONE
                listener?.onLoadFailed(imageView)
                return false
            }

            override fun onResourceReady(resource: android.graphics.Bitmap, model: Any, target: Target<android.graphics.Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                progress?.visibility = View.GONE
                listener?.onLoadComplete(imageView, resource)
                return false
            }
        }).into(imageView)
    }

    interface ImageLoaderCallback {
        fun onLoadingComplete(view: View?, drawable: Drawable?)
        fun onLoadingFailed(view: View?, e: Exception?)
    }

    /**
     * Loads url into imageView with placeholder shown meanwhile; width and height below 1 keep the
     * view's own size. A null or blank url shows the placeholder alone. progress, when given, shows
     * while loading.
     */
    /** The card form: a missing view loads nothing. */
    @JvmStatic
    fun loadImage(imageView: ImageView?, progress: View?, url: String?, option: Int, placeholder: Drawable?) {
        imageView?.let { loadImage(it, progress, url, option, null, placeholder = placeholder) }
    }

    /** Loads url into imageView, with no progress view or placeholder. */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) = loadImage(imageView, null, url)

    @JvmStatic
    @JvmOverloads
    fun loadImage(
        imageView: ImageView,
        progress: View?,
        url: String?,
        option: Int = 0,
        callback: ImageLoaderCallback? = null,
        width: Int = -2147483647,
        height: Int = -2147483647,
        placeholder: Drawable? = null
    ) {
        if (url.isNullOrBlank()) {
            Glide.with(imageView.context).clear(imageView)
            imageView.setImageDrawable(placeholder)
            progress?.visibility = View.GONE
            return
        }
        progress?.visibility = View.VISIBLE
        var request = Glide.with(imageView.context).load(url).placeholder(placeholder)
        if (width > 0 && height > 0) request = request.override(width, height)
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                progress?.visibility = View.GONE
                callback?.onLoadingFailed(imageView, e)
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                progress?.visibility = View.GONE
                callback?.onLoadingComplete(imageView, resource)
                return false
            }
        }).into(imageView)
    }

    /** A picture's size to ask for, in pixels. */
    data class ImageSize(val width: Int, val height: Int)

    /** Loads url at the given size, the placeholder shown meanwhile. */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, option: Int, size: ImageSize, placeholder: Drawable?) =
        loadImage(imageView, null, url, option, null, size.width, size.height, placeholder)

    /** Fetches url at the given size into the cache, so that a later load shows it at once. */
    @JvmStatic
    fun preload(url: String?, option: Int, scaleType: ImageView.ScaleType?, size: ImageSize) {
        if (url.isNullOrBlank()) return
        Glide.with(lib.common.utils.helpers.ResourceUtils.getContext()).load(url).preload(size.width, size.height)
    }
}
