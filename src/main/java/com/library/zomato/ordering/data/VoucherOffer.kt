package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.TagData

/**
 * A promo (voucher) offer: unlocked at its minimum order, or in steps, each worth more at a higher minimum order.
 * The menu's snackbar remembers the step last unlocked, and animates when a higher one unlocks if the offer asks so.
 */
class VoucherOffer : MinOrderOffer() {
    @SerializedName("offer_steps")
    var offerSteps: List<OfferStep>? = null

    /** The tag shown once the last step is unlocked. */
    @SerializedName("offer_maxed_out_tag")
    var offerMaxedOutTag: TagData? = null

    @SerializedName("should_animate_snackbar_on_transition")
    var shouldAnimateSnackBarOnTransition: Boolean? = null

    /** The step that the cart had unlocked when the snackbar was last built (null: none). */
    @Transient
    var currentlyUnlockedOfferStep: OfferStep? = null

    /** A step of the offer: its minimum order (min_order), its worth and tag, and the alerts shown when it unlocks. */
    class OfferStep : MinOrderOffer() {
        @SerializedName("value")
        var value: Int? = null
    }
}
