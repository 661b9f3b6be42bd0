package app.pro.feature.plans.page.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.commons.utils.events.SingleLiveEvent
import app.snippet.curator.SnippetCurator

/**
 * Holds the plan page's state: a loaded page's snippets become its rows (a next page's are
 * appended), and actions (such as a failed load's retry) go to the page once each.
 */
class PlanPageRepository {
    private var state = PlanPageState()
    private val pageModel = MutableLiveData(state)
    val actionLiveData = SingleLiveEvent<Any>()

    fun getPageModel(): LiveData<PlanPageState> = pageModel

    @Synchronized
    fun setState(loading: PlanPageLoading) = post(state.copy(loading = loading))

    @Synchronized
    fun sendEvent(event: PlanPageEvent) = post(
        when (event) {
            is PlanPageEvent.PageLoaded ->
                PlanPageState(null, event.data.header, SnippetCurator.curateSnippets(event.data.results))
            is PlanPageEvent.LoadMoreResult ->
                state.copy(loading = null, items = state.items + SnippetCurator.curateSnippets(event.data.results))
        }
    )

    @Synchronized
    fun sendAction(action: Any) {
        post(state.copy(loading = null))
        actionLiveData.postValue(action)
    }

    private fun post(newState: PlanPageState) {
        state = newState
        pageModel.postValue(newState)
    }
}
