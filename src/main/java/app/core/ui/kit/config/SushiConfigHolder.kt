package app.core.ui.kit.config

import android.content.Context
import android.util.Log
import androidx.annotation.DimenRes
import lib.common.utils.helpers.ResourceUtils
import uikit.tracking.TrackingSink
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

    fun getTracker(): TrackingSink? = trackingSink

    fun trackingSink(): TrackingSink? = trackingSink

    /** A dimension of the kit's resources, in pixels. */
    fun getDimension(@DimenRes id: Int): Float = ResourceUtils.getDimension(id)

    fun logException(e: Throwable) {
        Log.w("SushiKit", e)
    }
}

/** The kit's settings, set by the app at start; until then the defaults of SushiResourceProvider. */
object SushiConfigHolder {
    @JvmStatic
    var resourceProvider: SushiResourceProvider? = object : SushiResourceProvider {}

    /** Tells the class of an action's data from its type; set by the app that knows its actions. */
    @JvmStatic
    var actionTypeProvider: ActionTypeProvider? = null

    /** The kit's settings as a whole (the resource provider). */
    val config: SushiResourceProvider? get() = resourceProvider
}

/** The class that an action type's data is read as (e.g. a save-address action's data). */
interface ActionTypeProvider {
    fun getActionDataType(actionType: String): Class<*>?
}
