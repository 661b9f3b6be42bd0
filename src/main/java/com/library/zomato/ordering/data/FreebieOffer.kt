package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName

/** An offer of free dishes: the menu's dishes tied to its id are given free once it unlocks. */
class FreebieOffer : BaseOfferData() {
    @SerializedName("added_free_item_quantity")
    var addedFreeItemQuantity: Int = 0

    /** The offer's steps, each unlocked at its minimum order (ascending). */
    @SerializedName("offer_steps")
    var offerSteps: List<OfferStep>? = null

    /** A step of the offer: the order value that unlocks it and the alert shown then. */
    class OfferStep(
        @SerializedName("min_order") val minOrder: Int? = null,
        @SerializedName("success_data") val successData: List<SuccessActionData>? = null,
        /** How many free dishes the step gives. */
        @SerializedName("quantity_limit") val quantityLimit: Int? = null
    ) : java.io.Serializable
}
