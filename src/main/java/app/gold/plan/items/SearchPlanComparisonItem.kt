/*
 * Pairs two SearchPlanSectionItem values, either of which may be null, under type code 112.
 */
package app.gold.plan.items

import com.application.zomato.red.data.SearchPlanSectionItem
import lib.ui.data.rv.SavedAddress

class SearchPlanComparisonItem(val first : SearchPlanSectionItem?,
                               val second : SearchPlanSectionItem?) : SavedAddress{
    override fun getType(): Int {
        return 112
    }
}
