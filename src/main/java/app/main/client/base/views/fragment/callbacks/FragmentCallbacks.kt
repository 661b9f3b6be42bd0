package app.main.client.base.views.fragment.callbacks

/** Told when a page (by its tag) closes. */
interface FragmentCallbacks {
    fun onFragmentClosed(tag: String)
}
