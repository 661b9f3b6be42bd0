/*
 * Resolves a theme attribute to a colour int.
 */
package app.core.commons.utils.theme

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/** Colours that the current theme gives its attributes. */
object ThemeColorUtils {
    @JvmStatic
    fun getColorFromAttr(context: Context, attr: Int): Int {
        val value = TypedValue()
        // An attribute the theme does not resolve gives 0, which is transparent.
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        // A resource reference is read as a colour resource; an inline value is used directly.
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }
}
