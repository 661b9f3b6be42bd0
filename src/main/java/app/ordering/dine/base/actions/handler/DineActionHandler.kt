package app.ordering.dine.base.actions.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ordering.dine.base.actions.handler.models.ActionError
import app.ordering.dine.base.actions.handler.models.ActionRequest
import app.ordering.dine.base.actions.handler.models.ActionResult
import com.library.zomato.ordering.dine.suborderCart.data.DineSuborderCartPageModel

/**
 * Keeps a dine page's model: each request, result and error the page hands in makes the next model.
 * [deeplinkPostbackParams] are the query of the deep link that opened the page ("a=1&b=2").
 */
class DineActionHandler(val deeplinkPostbackParams: String?) {

    private val pageModel = MutableLiveData<DineSuborderCartPageModel>()

    fun getPageModel(): LiveData<DineSuborderCartPageModel> = pageModel

    // The latest model, kept here: a posted value reaches pageModel only later, on the main thread.
    private var model = DineSuborderCartPageModel()

    private fun current() = model

    @Synchronized
    private fun post(next: DineSuborderCartPageModel) {
        model = next
        pageModel.postValue(next)
    }

    @Synchronized
    fun handleActionRequest(request: ActionRequest) {
        post(when (request) {
            ActionRequest.Loading -> current().copy(loading = true, error = null)
            ActionRequest.UnavailableItems -> current().copy(processing = true)
        })
    }

    @Synchronized
    fun handleActionResult(result: ActionResult) {
        post(when (result) {
            is ActionResult.PageLoaded -> DineSuborderCartPageModel(pageData = result.pageData)
            is ActionResult.UnavailableItems -> current().copy(
                processing = false, unavailableItems = result.pageData.unavailableItems.orEmpty())
        })
    }

    @Synchronized
    fun handleActionError(error: ActionError) {
        post(when (error) {
            is ActionError.PageLoadFailed -> current().copy(loading = false, error = error)
        })
    }
}
