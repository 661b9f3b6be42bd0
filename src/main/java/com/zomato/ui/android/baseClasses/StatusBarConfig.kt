package com.zomato.ui.android.baseClasses

/** How a page wants the status bar drawn: light or dark content over the page's top. */
data class StatusBarConfig(val colorType: StatusBarColorType) {

    enum class StatusBarColorType { LIGHT, DARK }

    companion object {
        /** A collapsed header shows its title on a coloured bar: light status bar content. */
        @JvmField
        val TITLE_SHOWN = StatusBarConfig(StatusBarColorType.LIGHT)

        /** The expanded header's light background: dark status bar content. */
        @JvmField
        val TITLE_HIDDEN = StatusBarConfig(StatusBarColorType.DARK)

        /** A page in the night theme: light status bar content over its dark top. */
        @JvmField
        val NIGHT_CONFIG = StatusBarConfig(StatusBarColorType.LIGHT)

        /** A page in the day theme: dark status bar content. */
        @JvmField
        val DEFAULT_CONFIG = StatusBarConfig(StatusBarColorType.DARK)
    }
}
