package app.utils

import app.ui.common.utils.ColorUtils

/** The promo sheet's name for [ColorUtils.parseColor]: a colour's text as a colour (transparent when unreadable). */
object ColorParser {
    @JvmStatic
    fun parse(color: String?): Int = ColorUtils.parseColor(color)
}
