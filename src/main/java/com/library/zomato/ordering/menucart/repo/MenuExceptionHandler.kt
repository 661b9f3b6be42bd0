/*
 * Coroutine exception handler that only prints an uncaught exception's stack trace. The key passed
 * in sets which context key it is stored under.
 */
package com.library.zomato.ordering.menucart.repo

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class MenuExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
