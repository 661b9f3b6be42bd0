/*
 * Row predicate that applies a SKU modification to adapter data and reports whether a row matched.
 * A collapsed accordion's hidden snippets are updated in place, including items nested inside
 * horizontal lists, so they hold current values when shown. Such an accordion always reports
 * false. Any other row reports its own match result, and a match triggers the callback with that
 * row and the stepper payload.
 */
package com.library.zomato.ordering.nutrition.helpers

import app.ui.lib.data.stepper.payload.StepperCountPayload
import com.library.zomato.ordering.nutrition.models.NutritionCartBusEventData
import com.zomato.ui.lib.organisms.snippets.accordion.type3.ZAccordionSnippetDataType3
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class HandleMenuItemModifiedLambda(
    private val skuIdModifiedModel: NutritionCartBusEventData.SkuIdModifiedModel,
    private val snippetDataModifiedCallback: ((Any?, Any?) -> Unit)?,
    private val stepperCountPayload: StepperCountPayload
) : ((UniversalRvData, Any) -> Boolean) {
    override fun invoke(data: UniversalRvData, payload: Any): Boolean {
        return when (data) {
            is ZAccordionSnippetDataType3 -> {
                // Only a collapsed accordion's snippets are updated here; an expanded accordion's
                // snippets are left alone.
                if (!data.expanded) {
                    data.curatedExpandedSnippets?.forEach { item ->
                        if (item is HorizontalRvData) {
                            item.horizontalListItems?.forEach { accordionItem ->
                                accordionItem.handleSkuIdModification(skuIdModifiedModel)
                            }
                        } else {
                            item.handleSkuIdModification(skuIdModifiedModel)
                        }
                    }
                }
                // Returning false means the callback never fires for an accordion row.
                false
            }
            else -> {
                val isSkuIdMatched = data.handleSkuIdModification(skuIdModifiedModel)
                if (isSkuIdMatched) {
                    // The callback receives the stored stepper payload, not the payload passed to
                    // invoke.
                    snippetDataModifiedCallback?.invoke(data, stepperCountPayload)
                }
                isSkuIdMatched
            }
        }
    }
}
