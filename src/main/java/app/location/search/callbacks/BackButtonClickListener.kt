/*
 * On click, dismisses the location search through userTriggeredItemPositions, then reports the
 * back click to fabList's action listener; a null reference skips that step.
 */
package app.location.search.callbacks

import android.view.View
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment

class BackButtonClickListener(val fragment: LocationSearchFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.userTriggeredItemPositions?.get()?.dismissLocationSearch()
        fragment.fabList?.get()?.provideActionListener()?.onBackClicked()
    }
}
