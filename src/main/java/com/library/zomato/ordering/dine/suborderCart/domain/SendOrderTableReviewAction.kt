/*
 * Invoking turns the action handler's deeplink postback params into a query map with
 * NetworkUtils.getQueryMap, wraps it in a table review init model and posts it to
 * recommendedItemsScrollLiveData.
 */
package com.library.zomato.ordering.dine.suborderCart.domain

import com.library.zomato.ordering.dine.tableReview.view.DineTableReviewInitModel

import lib.common.utils.network.status.NetworkUtils

class SendOrderTableReviewAction(
    private val viewModel: DineSuborderCartViewModelImpl
) : () -> Unit {
    override fun invoke() {
        viewModel.run {
            recommendedItemsScrollLiveData.postValue(
                DineTableReviewInitModel(NetworkUtils.getQueryMap(actionHandler.deeplinkPostbackParams))
            )
        }
    }
}
