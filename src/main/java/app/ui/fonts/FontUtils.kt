package app.ui.fonts

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat

/** Fonts named by theme attributes. */
object FontUtils {

    /** The font that the theme's attribute names; null when the theme names none. */
    @JvmStatic
    fun getTypefaceFromAttr(context: Context, attr: Int): Typeface? {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true) || value.resourceId == 0) return null
        return ResourcesCompat.getFont(context, value.resourceId)
    }
}
