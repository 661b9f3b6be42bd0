package app.main.base.ordering.cart

import app.main.base.ordering.cart.callbacks.CancelCallback
import com.library.zomato.ordering.menucart.rv.data.cart.CancelDialogData
import core.ordering.library.menu.cart.CartAction

/**
 * The order's confirmation before it is placed: the dialog's data (the time left to cancel, the
 * address, the payment and promo), where it was opened from, and who hears a cancel.
 */
object CancelDialogConfig : CartAction {
    var cancelDialogData: CancelDialogData? = null
    var source: String? = null
    var cancelCallback: CancelCallback? = null
}
