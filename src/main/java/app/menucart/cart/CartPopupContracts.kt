package app.menucart.cart

import com.library.zomato.ordering.data.PopupObject
import com.zomato.ui.lib.data.action.ActionItemData

/** A cart popup's button tapped: its action, else the popup it opens, else the state it stands for. */
interface PopupActionListener {
    fun onPopupAction(popup: PopupObject?, data: ActionItemData?, state: String)
}

/** A cart row's state tapped (a promo row's "apply", "login", ...). */
interface StateChangeListener {
    fun onStateChanged(state: String)
}
