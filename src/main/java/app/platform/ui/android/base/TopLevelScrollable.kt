package app.platform.ui.android.base

/** A page that scrolls back to its top when its tab is tapped again; true when it handled the request. */
interface TopLevelScrollable {
    fun goToTopLevel(): Boolean
}
