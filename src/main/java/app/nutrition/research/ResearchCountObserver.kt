/*
 * Redraws one adapter row for each emitted position. The emitted value must be an Int.
 */
package app.nutrition.research

import androidx.lifecycle.Observer
import com.zomato.library.nutrition.pages.productAndResearch.research.NutritionResearchFragment

class ResearchCountObserver<T>(val fragment: NutritionResearchFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val pos = t as Int
        fragment.adapter.notifyItemChanged(pos)
    }
}
