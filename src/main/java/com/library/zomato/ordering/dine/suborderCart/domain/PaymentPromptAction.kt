/*
 * Invoking asks the UI handler to prompt for payment, unless a payment is already in progress.
 */
package com.library.zomato.ordering.dine.suborderCart.domain

class PaymentPromptAction(private val holder: DineSuborderCartViewModelImpl.ImplHolder) : () -> Unit {
    override fun invoke() {
        holder.viewModel.apply {
            if (isPaymentInProgress) {
                return@apply
            }
            uiHandler.promptPayment()
        }
    }
}
