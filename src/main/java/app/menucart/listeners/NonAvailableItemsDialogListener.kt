/*
 * Reports the user's choice in the out-of-stock items dialog to the cart view model, then closes
 * the dialog. Both buttons send the same resId, code and unavailable items and differ only in the
 * boolean flag and the button text.
 */
package app.menucart.listeners

import com.library.zomato.ordering.menucart.rv.data.cart.CartNonAvailableDialogData
import com.library.zomato.ordering.menucart.views.CartFragment
import app.ui.dialog.ZCustomDialog

class NonAvailableItemsDialogListener(
        private val cartFragment: CartFragment,
        private val dialogData: CartNonAvailableDialogData
) : ZCustomDialog.CustomDialogActionListener {
    override fun onPositiveClick(dialog: ZCustomDialog) {
        // A missing button text is sent as an empty string, and the dialog is dismissed even when
        // the view model is null.
        cartFragment.cartViewModel?.onOosDialogButtonClick(dialogData.resId, dialogData.code, dialogData.itemsNotAvailable, true, dialogData.positiveButtonText ?: "")
        dialog.dismiss()
    }

    override fun onNegativeClick(dialog: ZCustomDialog) {
        cartFragment.cartViewModel?.onOosDialogButtonClick(dialogData.resId, dialogData.code, dialogData.itemsNotAvailable, false, dialogData.negativeButtonText ?: "")
        dialog.dismiss()
    }
}
