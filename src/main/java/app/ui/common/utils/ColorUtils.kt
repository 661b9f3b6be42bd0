package app.ui.common.utils

import android.graphics.Color

/** Colours given as text by the backend. */
object ColorUtils {
    /** The colour of a "#RRGGBB" or "#AARRGGBB" text (or a colour name); the fallback when it can't be read. */
    @JvmStatic
    @JvmOverloads
    fun parseColor(color: String?, fallback: Int = Color.TRANSPARENT): Int =
        try {
            if (color.isNullOrBlank()) fallback else Color.parseColor(color.trim())
        } catch (e: IllegalArgumentException) {
            fallback
        }

    /** Whether a user is signed in (the snippets' toggles ask before they change anything). */
    @JvmStatic
    fun isUserLoggedIn(): Boolean = app.consumer.main.user.UserUtils.isUserLoggedIn()
}
