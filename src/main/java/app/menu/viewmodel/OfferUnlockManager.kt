/*
 * Collects offer-unlock popups from a list of offers and builds alert popup data for them.
 * processOffers walks the offers' success actions into offerPopups, with one entry per alert id.
 * buildPopupData later turns a matching success action into CustomAlertPopupData. It does so only
 * when isPopupShown finds that alert listed in offerPopups and not yet shown. offerPopups is the
 * state the two sides share, so an alert has to be collected before a popup can be built for it.
 */
package app.menu.viewmodel

import com.library.zomato.ordering.data.BaseOfferData
import com.library.zomato.ordering.data.CustomAlertPopupData
import com.library.zomato.ordering.data.FreebieOffer
import com.library.zomato.ordering.data.Offer
import com.library.zomato.ordering.data.PercentageOffer
import com.library.zomato.ordering.data.SuccessActionData
import com.library.zomato.ordering.data.VoucherOffer
import com.library.zomato.ordering.menucart.viewmodels.OfferUnlockPopupData
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.lib.data.text.TextData
import f.j.b.f.h.a.um
import lib.order.client.core.menucart.shared.CartSharedModel
import java.lang.ref.WeakReference

open class OfferUnlockManager {
    /**
     * Entries keep the order in which their alert ids were first seen. isPopupShown reads
     * isAlertShown from here.
     */
    val offerPopups = ArrayList<OfferUnlockPopupData>()
    var viewRef: WeakReference<CartSharedModel>? = null
    var savedAmount: Double = 0.0
    var shownPopupIds = ArrayList<String>()

    /**
     * A null list does nothing. Types are matched ignoring case. Freebie and generic offers add
     * the popups from each step's successData and then from their own. Their data must be
     * FreebieOffer or VoucherOffer, or the offer adds nothing.
     */
    fun processOffers(offers: List<Offer>?) {
        offers?.forEach { offer ->
            var actionType = ""
            var popupData: BaseOfferData? = null
            when {
                offer.type.equals("offer_type_freebie", true) -> {
                    (offer.offerData as? FreebieOffer)?.let { freeBishOffer ->
                        freeBishOffer.offerSteps?.forEach { step ->
                            addPopupsForSuccessData(freeBishOffer, step.successData, "offer_unlock_freebie")
                        }
                        addPopupsForSuccessData(freeBishOffer, freeBishOffer.successData, "offer_unlock_freebie")
                    }
                }
                offer.type.equals("offer_type_generic", true) -> {
                    (offer.offerData as? VoucherOffer)?.let { voucherOffer ->
                        voucherOffer.offerSteps?.forEach { step ->
                            addPopupsForSuccessData(voucherOffer, step.successData, "offer_unlock_generic")
                        }
                        addPopupsForSuccessData(voucherOffer, voucherOffer.successData, "offer_unlock_generic")
                    }
                }
                else -> {
                    // A "pro" offerCategory wins over the type, so a percentage offer with
                    // category "PRO" gets "offer_unlock_pro". A type that matches nothing gives an
                    // empty actionType.
                    popupData = offer.offerData as? BaseOfferData
                    actionType = when {
                        popupData?.offerCategory.equals("pro", true) -> "offer_unlock_pro"
                        offer.type.equals("offer_type_percentage", true) -> "offer_unlock_percentage"
                        offer.type.equals("offer_type_absolute", true) -> "offer_unlock_absolute"
                        offer.type.equals("offer_type_flatrate", true) -> "offer_unlock_flat_rate"
                        offer.type.equals("offer_type_bxgy", true) -> "offer_unlock_bxgy"
                        offer.type.equals("offer_type_freebie", true) -> "offer_unlock_freebie"
                        offer.type.equals("offer_type_generic", true) -> "offer_unlock_generic"
                        else -> ""
                    }
                    addPopupsForSuccessData(popupData, popupData?.successData, actionType)
                }
            }
        }
    }


    /**
     * Takes the alert from the first success action whose type equals actionType. It returns null
     * if that action is not AlertData or if isPopupShown holds. The title text goes through
     * um.formatTemplate with a saved_amount entry of savedAmount truncated, so 149.9 gives "149".
     */
    fun buildPopupData(baseOfferData: BaseOfferData?, actionType: String, savedAmount: Double): CustomAlertPopupData? {
        val actionData = baseOfferData?.successData?.filter {
            it.type == actionType
        }?.firstOrNull()?.data?.actionData
        val alertData = actionData as? AlertData
        if (alertData == null || isPopupShown(alertData.alertId)) return null
        return CustomAlertPopupData().apply {
            title = TextData(
                um.formatTemplate(alertData.title?.text, HashMap<String, String>().apply { put("saved_amount", savedAmount.toInt().toString()) }),
                alertData.title?.color,
                alertData.title?.font
            )
            subtitle = alertData.message
            subtitle2 = alertData.subtitle2
            header = alertData.header
            imageData = alertData.image
            actionButton = alertData.positiveAction
            // autoDismissTime is set only when the alert gives a time, truncated to whole seconds.
            alertData.autoDismissData?.timeInSeconds?.let { autoDismissTime = it.toInt() }
            overlayConfettiAnimation = alertData.overlayAnimation
            showingPopupId = alertData.alertId
            popupPriority = baseOfferData?.priority
            offerUnlockPopupType = "offer_unlock_pro"
            if (actionType == "threshold_savings") {
                // When no thresholdSavings is given, the threshold counts as unmet. With a
                // threshold of 100, a saving of 60 gives the PercentageOffer's value, or "" for
                // other offers, while a saving of 120 gives "120.0".
                val extraSavingsKey = if (savedAmount < (baseOfferData?.thresholdSavings ?: java.lang.Double.MAX_VALUE)) (baseOfferData as? PercentageOffer)?.value?.toString() ?: "" else savedAmount.toString()
                trackingHashMap = hashMapOf("var3" to extraSavingsKey)
            }
            extractAndSaveBaseTrackingData(alertData)
        }
    }

    /**
     * Adds an entry for each success action whose data is AlertData with an alert id not yet
     * listed. A missing priority counts as 0. Existing entries are kept, so their shown state
     * survives repeated processing.
     */
    fun addPopupsForSuccessData(offerData: BaseOfferData?, successData: List<SuccessActionData>?, actionType: String) {
        successData?.forEach { data ->
            val alertId = (data.data?.actionData as? AlertData)?.alertId
            if (alertId != null) {
                offerPopups.find {
                    it.popupId == alertId
                } ?: offerPopups.add(OfferUnlockPopupData(offerData?.id, alertId, offerData?.priority ?: 0, actionType))
            }
        }
    }

    /**
     * A null id, or one missing from offerPopups, counts as shown.
     */
    fun isPopupShown(popupId: String?): Boolean {
        return popupId == null || offerPopups.find { it.popupId == popupId }?.isAlertShown ?: true
    }

    companion object {
        /**
         * Appends "offer_popup_impression" to resId, so "42" gives "42offer_popup_impression".
         */
        fun getImpressionKey(resId: String) = "${resId}offer_popup_impression"
    }
}
