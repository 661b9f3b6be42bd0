/*
 * Publishes the processing-payment text, or an empty string when the page data, payment SDK data
 * or text is missing, then starts payment through the UI handler.
 */
package com.library.zomato.ordering.dine.suborderCart.domain

class ProcessingPaymentTextAction(private val holder: DineSuborderCartViewModelImpl.ImplHolder) : () -> Unit {
    override fun invoke() {
        holder.viewModel.apply {
            processingTextLiveData.postValue(pageData?.paymentSdkData?.processingPaymentText ?: "")
            uiHandler.processPayment()
        }
    }
}
