package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The data of an offer that a restaurant's menu and cart apply; each kind of offer extends it. */
abstract class BaseOfferData : Serializable, Cloneable {
    @SerializedName("id")
    var id: String? = null

    /** The offer's category, e.g. "pro" for the membership's offer. */
    @SerializedName("offer_category")
    var offerCategory: String? = null

    /** The snackbar texts that the menu shows as the cart moves towards unlocking the offer. */
    @SerializedName("snackbar_states")
    var snackbarStates: SnackbarStates? = null

    /** The popup shown once when the offer unlocks. */
    @SerializedName("unlock_popup")
    var unlockPopup: CustomAlertPopupData? = null

    public override fun clone(): Any = super.clone()
}
