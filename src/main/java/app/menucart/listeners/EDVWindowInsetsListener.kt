/*
 * Pushes the EDV toolbar below the status bar by giving it a top padding equal to the system
 * window top inset, and returns the insets unchanged so other views still receive them.
 */
package app.menucart.listeners

import android.view.View
import android.view.WindowInsets
import androidx.appcompat.widget.Toolbar
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.views.BaseEDVFragment

class EDVWindowInsetsListener(private val edvFragment: BaseEDVFragment) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View?, insets: WindowInsets): WindowInsets {
        // requireView throws if the fragment has no view when insets arrive.
        val toolbar = edvFragment.requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.setPadding(
                0,
                insets.systemWindowInsetTop,
                0,
                0
        )

        return insets
    }
}
