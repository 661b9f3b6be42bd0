/*
 * Sends the unavailable-items request to the action handler, suspends, then hands the handler a
 * result carrying the page data; with no page data, nothing is sent.
 */
package com.library.zomato.ordering.dine.suborderCart.domain

import app.ordering.dine.base.actions.handler.models.ActionRequest
import app.ordering.dine.base.actions.handler.models.ActionResult

import kotlinx.coroutines.delay

suspend fun DineSuborderCartViewModelImpl.handleUnavailableItems() {
    val pageData = pageData ?: return
    actionHandler.handleActionRequest(ActionRequest.UnavailableItems)
    // Short pause between the request and its result
    delay(100)
    actionHandler.handleActionResult(ActionResult.UnavailableItems(pageData))
}
