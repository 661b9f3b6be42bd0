/*
 * Supplies item decoration spacing for each list position, taken from the item at that position in
 * the fragment's adapter.
 */
package edition.cardsettings.handlers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zomato.library.edition.cardsettings.EditionCardSettingsFragment
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import uikit.rv.spacing.SpacingProvider

class SpacingConfigProvider(private val fragment: EditionCardSettingsFragment) : SpacingProvider {
    override fun getSpacingConfiguration(position: Int, view: View, parent: RecyclerView): SpacingConfiguration? {
        // Any item that is not a SpacingConfigurationHolder gives null, so no configured spacing
        // comes from here for that position.
        return (fragment.adapter.getItem(position) as? SpacingConfigurationHolder)?.spacingConfiguration
    }
}
