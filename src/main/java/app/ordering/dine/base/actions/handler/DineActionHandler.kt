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

    private fun current() = pageModel.value ?: DineSuborderCartPageModel()

    fun handleActionRequest(request: ActionRequest) {
        pageModel.postValue(when (request) {
            ActionRequest.Loading -> current().copy(loading = true, error = null)
            ActionRequest.UnavailableItems -> current().copy(processing = true)
        })
    }

    fun handleActionResult(result: ActionResult) {
        pageModel.postValue(when (result) {
            is ActionResult.PageLoaded -> DineSuborderCartPageModel(pageData = result.pageData)
            is ActionResult.UnavailableItems -> current().copy(
                processing = false, unavailableItems = result.pageData.unavailableItems.orEmpty())
        })
    }

    fun handleActionError(error: ActionError) {
        pageModel.postValue(when (error) {
            is ActionError.PageLoadFailed -> current().copy(loading = false, error = error)
        })
    }
}
