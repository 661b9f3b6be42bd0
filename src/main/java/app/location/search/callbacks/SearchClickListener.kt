/*
 * Resubmits the search bar's current text when a view is clicked.
 */
package app.location.search.callbacks

import android.view.View
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment

class SearchClickListener(private val fragment: LocationSearchFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // If get() yields no target, the click does nothing.
        fragment.userTriggeredItemPositions?.get()?.let { contract ->
            contract.onSearchTextChanged(
                LocationSearchFragment.getBinding(fragment).searchBar.text,
            )
        }
    }
}
