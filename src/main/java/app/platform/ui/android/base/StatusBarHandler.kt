package app.platform.ui.android.base

import com.zomato.ui.android.baseClasses.StatusBarConfig

/** A host (parent fragment or activity) that draws the status bar as its pages ask. */
interface StatusBarHandler {
    fun setStatusBarConfig(config: StatusBarConfig)
}
