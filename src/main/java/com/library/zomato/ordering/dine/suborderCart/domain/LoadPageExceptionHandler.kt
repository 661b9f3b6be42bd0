/*
 * Coroutine exception handler for page loading: it logs the failure to the crash logger, then
 * passes the action handler a page-load error whose retry calls reload on the same view model.
 */
package com.library.zomato.ordering.dine.suborderCart.domain

import com.zomato.commons.logging.ZCrashLogger

import app.ordering.dine.base.actions.handler.models.ActionError

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutines find this handler in their context only when key is CoroutineExceptionHandler.Key.
 */
class LoadPageExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val viewModel: DineSuborderCartViewModelImpl
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.apply {
            ZCrashLogger.logException(exception)
            // Report the failure with a retry that reloads the page
            val action = ActionError.PageLoadFailed { reload() }
            actionHandler.handleActionError(action)
        }
    }
}
