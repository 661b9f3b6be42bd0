/*
 * Hands the spacing decoration each row's SpacingConfiguration taken from its adapter item. Items
 * that do not implement SpacingConfigurationHolder get null. view and rv are not read, so the
 * spacing depends only on the item at i.
 */
package app.nutrition.cart.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration.SpacingProvider as ItemSpacingProvider
import com.zomato.library.nutrition.pages.cart.view.NutritionCartBottomSheet
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder

class SpacingProvider(private val sheet: NutritionCartBottomSheet) : ItemSpacingProvider {
    override fun getSpacingConfiguration(i: Int, view: View, rv: RecyclerView): SpacingConfiguration? {
        val item = sheet.getItemsAdapter().getItem(i)
        return (item as? SpacingConfigurationHolder)?.spacingConfiguration
    }
}
