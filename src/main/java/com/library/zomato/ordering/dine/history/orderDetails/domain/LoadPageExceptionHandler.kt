/*
 * Coroutine exception handler for loadPage. It logs the failure, then reports a retry error to the
 * ViewModel's repository.
 */
package com.library.zomato.ordering.dine.history.orderDetails.domain

import com.zomato.commons.logging.ZCrashLogger

import shared.ordering.core.library.dine.history.details.domain.DineHistoryError

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class LoadPageExceptionHandler(private val viewModel: DineHistoryViewModelImpl)
    : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ZCrashLogger.logException(exception)
        // The error carries a retry action that reloads the page
        viewModel.repo.handleActionError(DineHistoryError.DineHistoryRetryAction { viewModel.loadPage() })
    }

}
