package com.zomato.library.nutrition.pages.cart.domain

import app.base.lib.cart.data.sheet.BottomSheetData2 as BottomSheetData
import kotlinx.coroutines.channels.consumeEach

/**
 * Handles cart-confirmation events from the payment helper, transforming them into
 * bottom-sheet data objects and forwarding them to the bottom-sheet channel.
 * Events are skipped while no user address is set.
 */
class CartConfirmationCollector(private val impl: NutritionCartViewModelImpl) {

    suspend fun run() {
        // A confirmation that arrives with no user address is dropped, not queued. It is not
        // replayed once an address is set.
        impl.paymentHelper.confirmationFlow().consumeEach { confirmation ->
            impl.cartState.addressResult.userAddress?.let { address ->
                val bottomSheetData = BottomSheetData.Companion.create(
                    confirmation,
                    impl.paymentHelper.selectedPaymentName,
                    address
                ) { impl.paymentHelper.onBottomSheetDismissed() }
                // Can suspend until the bottom-sheet channel takes the item, holding back later
                // confirmations.
                impl.cartConfirmationFlow.send(bottomSheetData)
            }
        }
    }
}
