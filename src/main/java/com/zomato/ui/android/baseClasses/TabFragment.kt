package com.zomato.ui.android.baseClasses

import com.zomato.ui.android.mvvm.viewmodel.fragment.LazyStubFragment

/**
 * A page that stands as a tab of its host: it draws the status bar it needs each time it comes on
 * screen, and may scroll back to its top when its tab is tapped again.
 */
abstract class TabFragment : LazyStubFragment() {

    /** Scrolls to the top; false when there was nothing to do, so the host handles the tap. */
    open fun goToTopLevel(): Boolean = false

    open fun setupStatusBar() {}

    override fun onFragmentShown() {
        super.onFragmentShown()
        setupStatusBar()
    }
}
