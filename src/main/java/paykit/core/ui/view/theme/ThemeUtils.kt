package paykit.core.ui.view.theme

import android.content.Context
import android.util.TypedValue

/** Reads the current theme's values. */
object ThemeUtils {
    /** The colour that the theme gives the attribute (e.g. android.R.attr.colorBackground); 0 when it gives none. */
    @JvmStatic
    fun getThemeColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.data else 0
    }
}
