/*
 * Supplies item spacing for the fragment's list by reading it from the adapter item at each
 * position.
 */
package app.edition.dashboard.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration.SpacingProvider as SpacingConfigurationProvider
import com.zomato.library.edition.dashboard.views.EditionDashboardFragment
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder

class SpacingConfigProvider(private val fragment: EditionDashboardFragment) : SpacingConfigurationProvider {
    override fun getSpacingConfiguration(position: Int, view: View, parent: RecyclerView): SpacingConfiguration? {
        // Items that do not hold a spacing configuration yield null; the view and parent arguments
        // are not used.
        return (fragment.adapter.getItem(position) as? SpacingConfigurationHolder)?.spacingConfiguration
    }
}
