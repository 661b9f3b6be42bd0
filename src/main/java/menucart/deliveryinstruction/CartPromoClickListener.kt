/*
 * Forwards a tap on an applied-promo cart item to the handler's interaction with the promo's popup
 * object and state.
 */
package menucart.deliveryinstruction

import android.view.View
import com.library.zomato.ordering.menucart.rv.data.cart.CartPromoAppliedData

class CartPromoClickListener(
    private val promoHandler: PromoPopupHandler,
    private val promoData : CartPromoAppliedData
) : View.OnClickListener {
    override fun onClick(v: View?) {
        promoHandler.interaction.onPromoClicked(promoData.popupObject, promoData.state)
    }
}
