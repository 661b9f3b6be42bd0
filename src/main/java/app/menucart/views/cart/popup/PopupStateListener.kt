package app.menucart.views.cart.popup

import com.library.zomato.ordering.data.PopupObject

/** A promo popup's state changed: the popup to show next (none: the state alone). */
interface PopupStateListener {
    fun onPopupStateChanged(popupObject: PopupObject?, state: String)
}
