/*
 * Pushes each new list of rows from LiveData into the fragment's list; a null value is replaced by
 * an empty ArrayList, so the list is cleared.
 */
package app.valdalor.listeners

import androidx.lifecycle.Observer
import com.application.zomato.user.genericlisting.view.GenericListingFragment
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.util.ArrayList

internal class ListingItemsObserver<T>(
  private val fragment: GenericListingFragment
) : Observer<T> {
  override fun onChanged(item: T) {
    fragment.fabList?.setItems(
      items = item as List<UniversalRvData?>? ?: ArrayList()
    )
  }
}
