/*
 * Lets the span-configured grid layout manager read items from the sheet's adapter, the same list
 * the decoration providers read.
 */
package app.nutrition.cart.view

import com.zomato.library.nutrition.pages.cart.view.NutritionCartBottomSheet
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager

class SpanLookupProvider(private val sheet: NutritionCartBottomSheet) : SpanLayoutConfigGridLayoutManager.SpanLayoutConfigProvider {
    override fun getItemAtPosition(position: Int): Any? {
        return sheet.getItemsAdapter().getItem(position)
    }
}
