package app.core.ui.kit.config

import android.content.Context
import android.util.Log
import uikit.tracking.TrackingSink
import uikit.core.lib.base.resources.holder.ResourceHolder
import app.core.ui.kit.atom.MarkdownTagHandler
import app.core.ui.kit.data.image.ImageDimensionInterface

/** What the kit asks of the app that hosts it: image URLs, markdown and error logging. */
interface SushiResourceProvider {
    /** The URL to load for an image at the given size; by default the URL as given. */
    fun getImageUrl(url: String?, dimensions: ImageDimensionInterface?): String? = url

    /** Markdown text made ready to show; by default the text as given. */
    fun parseMarkdown(text: String?, ignoreScroll: Boolean, context: Context, styleId: Int?, tagHandler: MarkdownTagHandler?): CharSequence? = text

    /** Where the kit's views send tracking; none by default. */
    val trackingSink: TrackingSink?
        get() = null

    /** A dimension of the app's resources, in pixels. */
    fun getDimension(dimenRes: Int): Float = ResourceHolder.provider?.getDimensionPixelSize(dimenRes)?.toFloat() ?: 0f

    fun logException(e: Throwable) {
        Log.w("SushiKit", e)
    }
}

/** The kit's settings, set by the app at start; until then the defaults of SushiResourceProvider. */
object SushiConfigHolder {
    @JvmStatic
    var resourceProvider: SushiResourceProvider? = object : SushiResourceProvider {}
}
