/*
 * Gives the item decoration a background colour for each row. Rows whose item implements
 * CartItemBgData get their bgColor resolved through the sheet's context, and other rows get null.
 */
package app.nutrition.cart.view

import com.zomato.ui.lib.data.interfaces.CartItemBgData
import app.uikit.decoration.ItemDecorationWrapper.ItemBgColorProvider
import com.zomato.library.nutrition.pages.cart.view.NutritionCartBottomSheet
import com.zomato.ui.lib.utils.getColorFromData

class BgColorProvider(private val sheet: NutritionCartBottomSheet) : ItemBgColorProvider {
    override fun getItemBgColor(position: Int): Int? {
        val item = sheet.getItemsAdapter().getItem(position)
        return (item as? CartItemBgData)?.bgColor?.let {
            sheet.context?.getColorFromData(it)
        }
    }
}
