/*
 * Observer that hands each posted action to the fragment's view model through consumeAction and
 * ignores its result; nothing happens without a view model.
 */
package app.valdalor.listeners

import androidx.lifecycle.Observer
import com.application.zomato.user.genericlisting.view.GenericListingFragment
import com.zomato.ui.lib.data.action.ActionItemData

internal class ListingViewModelObserver<T>(
  private val fragment: GenericListingFragment
) : Observer<T> {
  override fun onChanged(item: T) {
    fragment.viewModel?.consumeAction(item as ActionItemData?)
  }
}
