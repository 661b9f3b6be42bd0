/*
 * Maps the priced cart's server sections to the bottom sheet's rows. Each section becomes one row,
 * except an items section, which gives one row per item that has a menu item. The output keeps the
 * sections' order. Section types not matched below are dropped.
 */
package app.nutrition.cart.domain

import com.library.zomato.ordering.menucart.rv.data.cart.CartTipData
import com.library.zomato.ordering.nutrition.models.NutritionMenuItemActionData
import com.zomato.library.nutrition.pages.cart.data.NutritionCartBillSection
import com.zomato.library.nutrition.pages.cart.data.NutritionCartHeaderData
import com.zomato.library.nutrition.pages.cart.data.NutritionCartItemsSection
import com.zomato.library.nutrition.pages.cart.data.NutritionCartMetaData
import com.zomato.library.nutrition.pages.cart.data.NutritionCartPromoSection
import com.zomato.library.nutrition.pages.cart.data.NutritionCartSection
import com.zomato.library.nutrition.pages.cart.data.NutritionCartTipSection
import com.zomato.library.nutrition.pages.cart.domain.NutritionCartHeaderViewData
import com.zomato.library.nutrition.views.billSection.NutritionBillSectionData
import com.zomato.library.nutrition.views.billSection.NutritionBillSectionItemData
import com.zomato.library.nutrition.views.cartItem.NutritionCartItemData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.snippets.checkbox.ZCheckboxSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.math.BigDecimal
import java.util.Locale

/** Turns the priced cart's header and sections into the sheet's header and rows: a row per product, the bill, the tip and the promos. */
open class CartCurator {

    /**
     * A null header gives a null view header.
     */
    fun curateHeaderData(data: NutritionCartHeaderData?): NutritionCartHeaderViewData? =
        data?.let { NutritionCartHeaderViewData(it.locationInfo, it.deliveryInfo) }

    /**
     * A null sections list gives an empty list, never null.
     */
    fun curateSections(sections: List<NutritionCartSection>?, metaData: NutritionCartMetaData?): List<UniversalRvData> {
        val rows = mutableListOf<UniversalRvData>()
        // Rows come out in server order; within an items section, an item with no menuItem is
        // skipped and the rest keep their order.
        sections?.forEach { section ->
            when (section) {
                is NutritionCartItemsSection -> section.items?.forEach { item ->
                    val menuItem = item.menuItem ?: return@forEach
                    // A price of 149.5 becomes "₹149.50"; Locale.US keeps the decimal point
                    // whatever the device's language. A null price gives no text, and a null
                    // quantity shows as 0.
                    rows.add(NutritionCartItemData(
                        menuItem.skuId, menuItem.name,
                        item.totalPrice?.let { String.format(Locale.US, "₹%.2f", it) },
                        item.quantity ?: 0, NutritionMenuItemActionData(menuItem)
                    ))
                }
                is NutritionCartBillSection -> rows.add(NutritionBillSectionData("bill", section.items?.map {
                    // Both the title and the subtitle of each bill line use text type 23. A null
                    // items list gives the bill row a null list.
                    NutritionBillSectionItemData(ZTextData.create(23, it.title), ZTextData.create(23, it.subtitle))
                }))
                is NutritionCartTipSection -> rows.add(CartTipData(section.title, null, tipAmounts = section.tipAmounts, currency = "₹",
                    total = BigDecimal.valueOf(section.amount ?: 0.0)))
                is NutritionCartPromoSection -> rows.add(ZCheckboxSnippetData(section.code, section.title, section.isApplied == true))
            }
        }
        // The caller gets the mutable list typed as read-only.
        return rows
    }
}
