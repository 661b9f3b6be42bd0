/*
 * Cancels the held purchase task with interruption, whatever throwable or null arrives, unless it
 * is already cancelled.
 */
package com.application.zomato.pro.common.snippets.activationCodeBottomSheet

import base.app.main.pro.activation.code.task.PurchaseTask

class PurchaseCallCancelHandler(private val task: PurchaseTask) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        if (!task.isCancelled) {
            task.cancel(true)
        }
    }
}
