package app.base.lib.cart.data.sheet

import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.menucart.CartButtonConfirmationData

/** A confirmation sheet a cart shows before placing its order: what it asks, with the chosen method and address; onDismiss when it closes. */
class BottomSheetData2(
    val confirmationData: CartButtonConfirmationData?,
    val paymentMethodName: String?,
    val address: UserAddress? = null,
    val onDismiss: (() -> Unit)? = null
) {
    companion object {
        fun create(confirmationData: CartButtonConfirmationData?, paymentMethodName: String?, address: UserAddress, onDismiss: () -> Unit) =
            BottomSheetData2(confirmationData, paymentMethodName, address, onDismiss)
    }
}
