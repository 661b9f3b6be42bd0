package app.ordering.dine.base.actions.handler.models

import com.library.zomato.ordering.dine.suborderCart.data.DineSuborderCartPageData

/** What a dine page asks its action handler for, before the answer comes. */
sealed class ActionRequest {
    object Loading : ActionRequest()
    object UnavailableItems : ActionRequest()
}

/** An answer that a dine page hands to its action handler. */
sealed class ActionResult {
    class PageLoaded(val pageData: DineSuborderCartPageData?) : ActionResult()
    class UnavailableItems(val pageData: DineSuborderCartPageData) : ActionResult()
}

/** A failure that a dine page hands to its action handler, with the retry it offers. */
sealed class ActionError {
    class PageLoadFailed(val retry: () -> Unit) : ActionError()
}
