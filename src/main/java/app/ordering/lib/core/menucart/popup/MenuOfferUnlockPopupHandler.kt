package app.ordering.lib.core.menucart.popup

import app.ordering.lib.core.menucart.repo.MenuSharedModel
import com.library.zomato.ordering.data.CustomAlertPopupData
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

    companion object {
        /** The preference key of the popups shown on the restaurant's menu. */
        @JvmStatic
        fun getShownAlerts(resId: String): String = "offer_unlock_popups_shown_$resId"
    }
}
