/*
 * Gives the grid layout manager the item at a position by reading it from the fragment's list,
 * returning null when that list is absent.
 */
package app.valdalor.listeners

import com.application.zomato.user.genericlisting.view.GenericListingFragment
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager

class GridItemProvider(private val fragment: GenericListingFragment) :
  SpanLayoutConfigGridLayoutManager.ItemProvider {
  override fun getItemAt(position: Int): Any? {
    return fragment.fabList?.getItem(position)
  }
}
