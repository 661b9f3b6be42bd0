package app.consumer.main.tabbed.home

/** A host that colours the status bar as a page asks. */
interface StatusBarColorListener {
    fun setStatusBarColor(color: Int)
}
