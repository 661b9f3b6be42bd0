/*
 * Acts as a coroutine exception handler for the cart. Any uncaught throwable except
 * FINewUserInteractionException goes to the crash logger and then becomes an error event on the
 * given view model. That one exception type is dropped silently.
 */
package ralrerio.cart.presentation

import com.application.zomato.feedingindia.cartPage.data.model.FINewUserInteractionException
import com.application.zomato.feedingindia.cartPage.domain.FeedingIndiaCartViewModelImpl
import com.zomato.commons.logging.ZCrashLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key is passed straight through to the context element, so the caller decides which context
 * slot this handler fills.
 */
class CartExceptionHandler(
    key: CoroutineContext.Key<*>,
    val viewModel: FeedingIndiaCartViewModelImpl
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        // User interaction exceptions are neither logged nor reported as errors
        if (throwable !is FINewUserInteractionException) {
            ZCrashLogger.logException(throwable)
            viewModel.sendErrorEvent()
        }
    }
}
