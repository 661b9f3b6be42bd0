package app.ui.android.kit.pages

/** A page that can go back to its top (scrolled up, first child): true when something moved. */
interface TopLevelNavigable {
    fun goToTopLevel(): Boolean
}
