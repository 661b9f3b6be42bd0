/*
 * Replaces the adapter's whole item list with each emitted list. The value must be a List of
 * UniversalRvData.
 */
package app.nutrition.research

import androidx.lifecycle.Observer
import com.zomato.library.nutrition.pages.productAndResearch.research.NutritionResearchFragment
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ResearchListObserver<T>(private val fragment: NutritionResearchFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val il = t as List<UniversalRvData>
        fragment.adapter.setItems(il)
    }
}
