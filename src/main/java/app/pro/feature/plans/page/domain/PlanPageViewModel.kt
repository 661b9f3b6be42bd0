package app.pro.feature.plans.page.domain

import androidx.lifecycle.LiveData
import com.application.zomato.pro.common.snippets.assistedBuying.AssistedBuyingData
import com.application.zomato.pro.homepage.view.ProHomePageInitModel
import com.application.zomato.pro.planPage.data.ProHomePageData
import com.library.zomato.ordering.data.GenericBottomSheetData
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import com.zomato.ui.lib.data.action.ActionItemData

/** The plan page's view model: the page's state, what its buttons and actions lead to, and its loads. */
interface PlanPageViewModel {
    val pageModel: LiveData<PlanPageState>
    val actionLiveData: LiveData<ActionItemData>
    val goldPlanLiveData: LiveData<GoldPlanResult>
    val bottomSheetLiveData: LiveData<GenericBottomSheetData>
    val loginRedirectLiveData: LiveData<ProHomePageInitModel?>
    val emptyLiveData: LiveData<Void>

    fun loadPage(isAfterLogin: Boolean = false)
    fun hasMorePages(): Boolean
    fun onLoadMoreRequest()
    fun onSecondaryButtonTap()
    fun onPrimaryButtonTap()
    fun reloadAfterLogin()

    /** The page's failed loads (ProPlanPageActionError), for its overlay and its load-more row. */
    fun getOverlayLiveData(): LiveData<Any>
    fun getHeaderLiveData(): LiveData<ProHomePageData.Header?>
    fun getButtonLiveData(): LiveData<ProHomePageData.BottomContainer?>
    fun getAssistedBuyingLiveData(): LiveData<AssistedBuyingData>
    fun refreshPage()
    fun onActionButtonClicked()
}
