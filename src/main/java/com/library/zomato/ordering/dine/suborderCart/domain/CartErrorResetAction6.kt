/*
 * Invoking clears itemPairLiveData with setValue, so it must run on the main thread.
 */
package com.library.zomato.ordering.dine.suborderCart.domain

class CartErrorResetAction6(private val viewModel: DineSuborderCartViewModelImpl) : () -> Unit {
    override fun invoke() {
        viewModel.itemPairLiveData.value = null
    }
}
