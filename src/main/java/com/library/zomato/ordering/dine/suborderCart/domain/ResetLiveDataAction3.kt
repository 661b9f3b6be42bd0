/*
 * Clears the item pair and highlight live data through postValue, so it can run off the main
 * thread.
 */
package com.library.zomato.ordering.dine.suborderCart.domain

class ResetLiveDataAction3(private val viewModel: DineSuborderCartViewModelImpl) : () -> Unit {
    override fun invoke() {
        viewModel.apply {
            itemPairLiveData.postValue(null)
            highlightLiveData.postValue(null)
        }
    }
}
