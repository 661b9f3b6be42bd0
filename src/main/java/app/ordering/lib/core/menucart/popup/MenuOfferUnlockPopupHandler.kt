package app.ordering.lib.core.menucart.popup

import app.menu.viewmodel.OfferUnlockManager
import app.ordering.lib.core.menucart.repo.MenuSharedModel
import com.library.zomato.ordering.data.BaseOfferData
import com.library.zomato.ordering.data.Offer
import java.lang.ref.WeakReference

/** The menu's offer-unlock popups, kept and built by OfferUnlockManager under the names the menu's callers use. */
class MenuOfferUnlockPopupHandler(val menuCartShared: WeakReference<MenuSharedModel>?) : OfferUnlockManager() {
    val repoWeakRef get() = menuCartShared
    val popupDataList get() = offerPopups
    val customAlertPopupDataList get() = offerPopups
    val pendingAlertShownIdList get() = shownPopupIds

    /** The subtotal at which the popups were last weighed (they are weighed again only when it changes). */
    var lastSubtotal: Double = -1.0

    fun addOfferPopupData(offers: List<Offer>?) = processOffers(offers)
    fun isAlertAlreadyShown(alertId: String?) = isPopupShown(alertId)
    fun getProOfferPopupData(offer: BaseOfferData?, popupType: String, savings: Double) = buildPopupData(offer, popupType, savings)

    companion object {
        @JvmStatic
        fun getShownAlerts(resId: String): String = OfferUnlockManager.getImpressionKey(resId)
    }
}
