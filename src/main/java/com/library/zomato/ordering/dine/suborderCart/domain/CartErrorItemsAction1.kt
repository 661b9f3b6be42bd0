/*
 * Invoked callback that passes its view model and error item list to updateItems with the flag
 * false.
 */
package com.library.zomato.ordering.dine.suborderCart.domain

class CartErrorItemsAction1(
    private val viewModel: DineSuborderCartViewModelImpl,
    private val items: List<CartItemErrorItemData>
) : () -> Unit {
    override fun invoke() {
        DineSuborderCartViewModelImpl.updateItems(viewModel, items, false)
    }
}
