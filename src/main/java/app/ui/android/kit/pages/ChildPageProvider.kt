package app.ui.android.kit.pages

/** A container page that shows one of its child pages at a time. */
interface ChildPageProvider : TopLevelNavigable {
    fun getCurrentChildPage(): ChildPage?
}
