package menucart.deliveryinstruction

import com.library.zomato.ordering.data.PopupObject

/** Who opens an applied promo's popup: its interaction hears the tap with the promo's popup and state. */
interface PromoPopupHandler {
    val interaction: Interaction

    interface Interaction {
        fun onPromoClicked(popupObject: PopupObject?, state: String?)
    }
}
