/*
 * Loads a plan page through a fetcher on the IO dispatcher and drives the screen by pushing
 * loading states, page events and error actions into a repository, whose page model the UI
 * observes. The latest page is kept so its postback params and loadMore flag steer the next
 * request. The first page loaded is kept apart as the tracking context for button taps. Button
 * taps are tracked, then passed to handleAction, which sends each action to one of several
 * one-shot streams. Coroutines run in viewModelScope's context on Dispatchers.Default, so they end
 * when the view model is cleared.
 */
package com.application.zomato.pro.planPage.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import tracking.analytics.AnalyticsTracker
import lib.uikit.data.BasePageData
import app.commons.utils.events.SingleLiveEvent
import app.pro.feature.plans.page.domain.PageFetcher
import app.pro.feature.plans.page.domain.PlanPageEvent
import app.pro.feature.plans.page.domain.PlanPageLoading
import app.pro.feature.plans.page.domain.PlanPageRepository
import app.pro.feature.plans.page.domain.PlanPageState
import app.pro.feature.plans.page.domain.PlanPageViewModel
import com.application.zomato.pro.common.ProTrackingHelper
import com.application.zomato.pro.common.snippets.assistedBuying.AssistedBuyingData
import com.application.zomato.pro.homepage.view.ProHomePageInitModel
import com.application.zomato.pro.planPage.data.ProHomePageData
import com.library.zomato.ordering.data.GenericBottomSheetData
import com.library.zomato.ordering.data.pro.ProOrderBuyProResult
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.AuthActionData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProPlanPageViewModelImpl(
    private val initModel: ProHomePageInitModel,
    private val initialPageData: ProHomePageData?,
    private val repository: PlanPageRepository,
    private val fetcher: PageFetcher
) : ViewModel(), PlanPageViewModel, CoroutineScope {
    /**
     * Replaced on every load and load-more; buildRequestParams and hasMorePages read it.
     */
    private var pageData: ProHomePageData? = null

    /**
     * Set only from the first page that loads and never replaced, so later button-tap tracking
     * always refers to that page.
     */
    private var trackingContext: BasePageData? = null

    override val pageModel: LiveData<PlanPageState> = repository.getPageModel()

    override val actionLiveData = SingleLiveEvent<ActionItemData>()
    override val goldPlanLiveData = SingleLiveEvent<GoldPlanResult>()
    override val bottomSheetLiveData = SingleLiveEvent<GenericBottomSheetData>()
    override val loginRedirectLiveData = SingleLiveEvent<ProHomePageInitModel?>()
    override val emptyLiveData = SingleLiveEvent<Void>()
    private val assistedBuyingLiveData = MutableLiveData<AssistedBuyingData>()

    /**
     * Adding Dispatchers.Default keeps viewModelScope's Job, so launched work is cancelled on
     * clear but runs off the main thread.
     */
    private val coroutineScope =
        viewModelScope.coroutineContext + Dispatchers.Default

    override val coroutineContext: CoroutineContext
        get() = coroutineScope

    /**
     * Deeplink params go in first, so a deeplink key named postback_params is overwritten by the
     * last page's value.
     */
    private fun buildRequestParams(): HashMap<String, String> {
        return HashMap<String, String>().apply {
            initModel.deeplinkParams?.let { putAll(it) }
            pageData?.postbackParams?.let { put("postback_params", it) }
        }
    }

    override fun loadPage(isAfterLogin: Boolean) {
        // Any failure in the coroutine below is tracked, logged and turned into a LoadPageError
        // action whose retry lambda calls loadPage again.
        val handler = CoroutineExceptionHandler { _, throwable ->
            ProTrackingHelper.trackPageLoadFailure(initModel)
            ZCrashLogger.logException(throwable)
            repository.sendAction(
                ProPlanPageActionError.LoadPageError {
                    loadPage()
                }
            )
        }
        launch(handler) {
            repository.setState(PlanPageLoading.Loading)
            val data = withContext(Dispatchers.IO) {
                // When initialPageData is given, it is reused on every load, including reloads and
                // after login, and the fetcher is never called.
                val data = initialPageData ?: fetcher.fetchPageData(buildRequestParams())
                // The first loaded page is kept for tracking
                if (trackingContext == null) {
                    trackingContext = data
                }
                ProTrackingHelper.trackPageLoadSuccess(data)
                pageData = data
                // postValue is needed because this block runs on an IO thread.
                data.assistedBuying?.let { assistedBuyingLiveData.postValue(it) }
                data
            }

            val event = PlanPageEvent.PageLoaded(data)
            // After login, a red-enabled user gets a login redirect and no PageLoaded event; any
            // other user gets an empty signal followed by the event.
            if (isAfterLogin) {
                if (data.redConfig?.isUserRedEnabled == true) {
                    loginRedirectLiveData.postValue(initModel)
                } else {
                    emptyLiveData.postValue(null)
                    repository.sendEvent(event)
                }
            } else {
                repository.sendEvent(event)
            }
        }
    }

    override fun hasMorePages(): Boolean {
        // True only when loadMore is exactly 1; a missing page or any other value gives false.
        return pageData?.loadMore == 1
    }

    override fun onLoadMoreRequest() {
        val handler = CoroutineExceptionHandler { _, throwable ->
            ZCrashLogger.logException(throwable)
            repository.sendAction(ProPlanPageActionError.Generic)
        }
        launch(handler) {
            repository.setState(PlanPageLoading.LoadMore)
            val data = withContext(Dispatchers.IO) {
                // The request carries the previous page's postback params, so each call continues
                // from the last page; pageData is replaced before the result event is sent.
                fetcher.fetchPageData(buildRequestParams())
                    .also { pageData = it }
            }
            repository.sendEvent(PlanPageEvent.LoadMoreResult(data))
        }
    }

    override fun onSecondaryButtonTap() {
        val trackingContext = this.trackingContext
        ProTrackingHelper.trackBottomContainerButton2Tap(trackingContext)
        val button2 = pageModel.value?.header?.bottomContainer?.button2
        AnalyticsTracker.trackButton(button2)
        handleAction(button2?.clickAction)
    }

    override fun onPrimaryButtonTap() {
        val trackingContext = this.trackingContext
        ProTrackingHelper.trackBottomContainerButton1Tap(trackingContext)
        AnalyticsTracker.trackButton(pageModel.value?.header?.bottomContainer?.button)
        handleAction(pageModel.value?.header?.bottomContainer?.button?.clickAction)
    }

    override fun reloadAfterLogin() {
        loadPage(isAfterLogin = true)
    }

    /**
     * Puts a value in the live data.
     * If it is a signal to buy a pro plan and the activity was not started for a result,
     * it is forwarded to the live data handled by the activity.
     * @param data the ActionItemData
     */
    fun handleAction(data: ActionItemData?) {
        // A null action does nothing.
        if (data != null) {
            var forwardToProHomePage = true
            val actionData = data.actionData
            if (actionData is AuthActionData) {
                // set the ignore post login lambda to true
                actionData.ignorePostLoginLambda = true
            } else if (actionData is ProOrderBuyProResult) {
                // Only when started for a result does a buy action become a GoldPlanResult;
                // otherwise it falls through to actionLiveData. Missing fields default, e.g.
                // planId 7 with no cost gives GoldPlanResult(7, 0.0).
                if (initModel.startedForResult == true) {
                    val result = GoldPlanResult(
                        actionData.planId ?: 0,
                        actionData.planCost?.toDouble() ?: 0.0
                    )
                    goldPlanLiveData.postValue(result)
                    forwardToProHomePage = false
                }
            } else if (actionData is GenericBottomSheetData) {
                // Bottom sheets go only to bottomSheetLiveData, never to actionLiveData.
                bottomSheetLiveData.postValue(actionData)
                forwardToProHomePage = false
            }

            if (forwardToProHomePage) {
                actionLiveData.postValue(data)
            }
        }
    }

    override fun getOverlayLiveData(): LiveData<Any> = repository.actionLiveData

    /**
     * Re-derived from pageModel on every state change; the header is null whenever the state has
     * none.
     */
    override fun getHeaderLiveData(): LiveData<ProHomePageData.Header?> = pageModel.map { it.header }

    override fun getButtonLiveData(): LiveData<ProHomePageData.BottomContainer?> = pageModel.map { it.header?.bottomContainer }

    override fun getAssistedBuyingLiveData(): LiveData<AssistedBuyingData> = assistedBuyingLiveData

    override fun refreshPage() = loadPage(false)

    /** The header's single action button (the page's small design) does what its main button does. */
    override fun onActionButtonClicked() = onPrimaryButtonTap()
}
