/*
 * For every emitted value, null included, this hides the keyboard for the fragment's activity and
 * then closes the search.
 */
package app.location.search.callbacks

import androidx.lifecycle.Observer
import lib.commons.helpers.KeyboardUtils as ViewUtils
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment

class ProgressHideObserver<T>(private val fragment: LocationSearchFragment) : Observer<T?> {

    override fun onChanged(t: T?) {
        ViewUtils.hideKeyboard(fragment.activity)
        fragment.closeSearch()
    }
}
