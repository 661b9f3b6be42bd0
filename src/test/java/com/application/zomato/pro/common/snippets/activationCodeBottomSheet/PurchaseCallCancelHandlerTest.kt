/*
 * Checks that PurchaseCallCancelHandler, registered as the cancellation handler of a suspended
 * coroutine, cancels its PurchaseTask when that coroutine is cancelled.
 */
package com.application.zomato.pro.common.snippets.activationCodeBottomSheet

import base.app.main.pro.activation.code.task.PurchaseTask
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PurchaseCallCancelHandlerTest {

    @Test
    fun cancellingTheCallerWaitingOnAPurchaseCancelsThePurchaseTask() = runBlocking {
        val task = PurchaseTask { "paid" }
        // UNDISPATCHED runs the body up to its suspension before launch returns, so the handler is
        // registered before cancel() is called.
        val waiting = GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            suspendCancellableCoroutine<Any?> { it.invokeOnCancellation(PurchaseCallCancelHandler(task)) }
        }
        assertFalse(task.isCancelled)
        waiting.cancel(CancellationException("left the page"))
        // join returns only after the job has completed, which is after its cancellation handlers
        // have run.
        waiting.join()
        assertTrue(task.isCancelled)
    }
}
