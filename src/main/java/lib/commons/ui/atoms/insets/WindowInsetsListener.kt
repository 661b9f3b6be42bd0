package lib.commons.ui.atoms.insets

import android.view.View
import android.view.WindowInsets

/** Moves [view] below the status bar when the page draws behind it. */
class WindowInsetsListener(private val view: View) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        view.setPadding(view.paddingLeft, insets.systemWindowInsetTop, view.paddingRight, view.paddingBottom)
        return insets
    }
}
