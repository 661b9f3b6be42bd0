package app.ordering.lib.core.menucart.popup

import app.ordering.lib.core.menucart.repo.MenuSharedModel
import com.library.zomato.ordering.data.BaseOfferData
import com.library.zomato.ordering.data.CustomAlertPopupData
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.lib.data.text.TextData
import com.library.zomato.ordering.data.Offer
import lib.common.utils.helpers.Prefs
import java.lang.ref.WeakReference

/** The popups that the menu's offers show once each when they unlock, and which were shown. */
class MenuOfferUnlockPopupHandler(val menuCartShared: WeakReference<MenuSharedModel>?) {
    val customAlertPopupDataList: MutableList<CustomAlertPopupData> = ArrayList()
    val pendingAlertShownIdList: List<String> = ArrayList()

    /** The ids of the popups shown on the restaurant's menu (kept "##"-joined as they are shown). */
    val shownPopupIds: List<String>
        get() = menuCartShared?.get()?.let { Prefs.getString(getShownAlerts(it.resId.toString()), null as String?) }
            ?.split("##")?.filter { it.isNotEmpty() }.orEmpty()

    /** Adds the unlock popups of the offers that carry one. */
    fun addOfferPopupData(offers: List<Offer>?) {
        offers?.mapNotNullTo(customAlertPopupDataList) { it?.offerData?.unlockPopup }
    }

    /** The subtotal at which the popups were last weighed (they are weighed again only when it changes). */
    var lastSubtotal: Double = -1.0

    /** Whether the alert was shown on this menu already (saved, or shown in this visit). */
    fun isAlertAlreadyShown(alertId: String?): Boolean =
        alertId == null || alertId in shownPopupIds || alertId in pendingAlertShownIdList ||
            customAlertPopupDataList.any { it.alertShown && it.showingPopupId == alertId }

    /**
     * The membership offer's unlock popup: its success alert of the given kind ("default", "threshold_savings"),
     * "{saved_amount}" in its title filled with the savings; null without one, or when shown already.
     */
    fun getProOfferPopupData(offer: BaseOfferData?, popupType: String, savings: Double): CustomAlertPopupData? {
        val alert = offer?.successData?.firstOrNull { it.type == popupType }?.data?.actionData as? AlertData
        if (alert == null || isAlertAlreadyShown(alert.alertId)) return null
        return CustomAlertPopupData().apply {
            title = alert.title?.let { TextData(it.text?.replace("{saved_amount}", savings.toInt().toString()), it.color, it.font) }
            subtitle = alert.message
            subtitle2 = alert.subtitle2
            header = alert.header
            imageData = alert.image
            actionButton = alert.positiveAction
            autoDismissTime = alert.autoDismissData?.timeInSeconds?.toInt()
            overlayConfettiAnimation = alert.overlayAnimation
            showingPopupId = alert.alertId
            popupPriority = offer.priority
            offerUnlockPopupType = "offer_unlock_pro"
        }
    }

    companion object {
        /** The preference key of the popups shown on the restaurant's menu. */
        @JvmStatic
        fun getShownAlerts(resId: String): String = "offer_unlock_popups_shown_$resId"
    }
}
