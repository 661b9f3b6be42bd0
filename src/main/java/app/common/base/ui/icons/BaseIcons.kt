package app.common.base.ui.icons

/** The base of the app's icon sets: each set names its drawables as static ids. */
open class BaseIcons
