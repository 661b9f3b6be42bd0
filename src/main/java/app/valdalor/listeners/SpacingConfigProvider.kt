/*
 * Supplies the spacing decoration with per-row spacing by reading the row at the adapter position
 * from the fragment's list.
 */
package app.valdalor.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration.SpacingProvider as SpacingConfigurationProvider
import com.application.zomato.user.genericlisting.view.GenericListingFragment
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder

class SpacingConfigProvider(private val fragment: GenericListingFragment) :
  SpacingConfigurationProvider {
  override fun getSpacingConfiguration(
    itemAdapterPosition: Int,
    view: View,
    parent: RecyclerView
  ): SpacingConfiguration? {
    // Rows that do not implement SpacingConfigurationHolder, or a missing list, give null, which
    // means no spacing configuration for that row.
    val rvData =
      fragment.fabList?.getItem(itemAdapterPosition) as? SpacingConfigurationHolder
    return rvData?.spacingConfiguration
  }
}
