/*
 * Invoked callback that passes its view model and error item list to updateItems with the flag
 * true.
 */
package com.library.zomato.ordering.dine.suborderCart.domain

class CartErrorItemsAction2(
    private val viewModel: DineSuborderCartViewModelImpl,
    private val items: List<CartItemErrorItemData>
) : () -> Unit {
    override fun invoke() {
        DineSuborderCartViewModelImpl.updateItems(viewModel, items, true)
    }
}
