/*
 * Data source for the research page. fetchData starts a load, and its progress and result are
 * published through the two LiveData streams.
 */
package app.nutrition.research

import androidx.lifecycle.LiveData
import com.zomato.commons.network.Resource
import com.zomato.library.nutrition.pages.productAndResearch.research.NutritionResearchResponse
import com.zomato.ui.android.overlay.NitroOverlayData

interface ResearchRepository {

    val resourceLiveData: LiveData<Resource<NutritionResearchResponse>>
    val overlayLiveData: LiveData<NitroOverlayData>

    fun fetchData()
}
