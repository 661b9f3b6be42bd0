package app.common.ui.utils.colors

import android.graphics.Color

/** The colour a hex text ("#RRGGBB" or "#AARRGGBB") names, or null when there is none or it is not one. */
val String?.parseColor: Int?
    get() = if (isNullOrBlank()) null else runCatching { Color.parseColor(this) }.getOrNull()

/** The colour a hex text names, or [default] when there is none. */
fun String?.getParseColor(default: Int): Int = parseColor ?: default
