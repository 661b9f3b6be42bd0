/*
 * Invoking posts the page's userDetails to itemsToTrack, or null when no page data is loaded.
 */
package com.library.zomato.ordering.dine.suborderCart.domain

class ItemsToTrackAction5(private val viewModel: DineSuborderCartViewModelImpl) : () -> Unit {
    override fun invoke() {
        viewModel.itemsToTrack.postValue(viewModel.pageData?.userDetails)
    }
}
