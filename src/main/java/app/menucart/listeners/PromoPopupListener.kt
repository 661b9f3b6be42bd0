/*
 * A single shared apply-popup listener that ignores every applied popup.
 */
package app.menucart.listeners

import app.promo.ApplyPopupListener
import com.library.zomato.ordering.data.PromoCodeDetails

object PromoPopupListener : ApplyPopupListener {
    override fun onPopupApplied(it: PromoCodeDetails.ApplyPopupObject) {
        // null implementation
    }

}
