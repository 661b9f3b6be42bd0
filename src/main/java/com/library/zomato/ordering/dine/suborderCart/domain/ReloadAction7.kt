/*
 * Callback that reloads the stored view model when invoked.
 */
package com.library.zomato.ordering.dine.suborderCart.domain

class ReloadAction7(private val viewModel: DineSuborderCartViewModelImpl) : () -> Unit {
    override fun invoke() {
        viewModel.reload()
    }
}
