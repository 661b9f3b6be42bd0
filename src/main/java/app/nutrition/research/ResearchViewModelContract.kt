/*
 * Lists what the research page reads from its view model. These are streams for the row index to
 * update, the rows, the header and the overlay, plus a reload action and a snippet-expand action.
 */
package app.nutrition.research

import androidx.lifecycle.LiveData
import com.zomato.library.nutrition.pages.productAndResearch.research.NutritionResearchHeaderData
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.organisms.snippets.textsnippet.type6.ZTextSnippetType6Data
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

interface ResearchViewModelContract {

    val scrollPositionLiveData: LiveData<Int>

    val pageDataLD: LiveData<List<UniversalRvData>>

    val headerData: LiveData<NutritionResearchHeaderData?>

    val overlayLiveData: LiveData<NitroOverlayData>

    fun refreshData()

    fun onExpandableTextClicked(data: ZTextSnippetType6Data?)
}
