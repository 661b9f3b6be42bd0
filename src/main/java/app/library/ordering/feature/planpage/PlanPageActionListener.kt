package app.library.ordering.feature.planpage

/** What the gold plan page asks of its screen: the title, and its plan fragment reloaded, reset or marked ready. */
interface PlanPageActionListener {
    fun setToolbarTitle(title: String)
    fun reloadFragment()
    fun resetFragment()
    fun markFragmentReady()
}
