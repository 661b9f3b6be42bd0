package app.ordering.utils

import android.net.Uri

/** Image URLs at the size they show. */
object ImageUrlUtils {

    /** The URL asking for the picture at height x width pixels (its query's height and width); null stays null. */
    @JvmStatic
    fun getResizedUrl(url: String?, height: Int, width: Int): String? = url?.let {
        Uri.parse(it).buildUpon()
            .appendQueryParameter("height", height.toString())
            .appendQueryParameter("width", width.toString())
            .build().toString()
    }
}
