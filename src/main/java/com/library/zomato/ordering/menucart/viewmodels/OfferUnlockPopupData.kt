package com.library.zomato.ordering.menucart.viewmodels

/**
 * One offer-unlock popup that the menu may show: the offer it belongs to, the popup's alert id,
 * the offer's priority (lower first) and the popup's type ("offer_unlock_freebie", "offer_unlock_pro", ...); [isAlertShown] once it was shown.
 */
data class OfferUnlockPopupData(
    val offerId: String?,
    val popupId: String,
    val priority: Int,
    val offerUnlockPopupType: String
) {
    var isAlertShown: Boolean = false
}
