package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName

/** An offer of free dishes: the menu's dishes tied to its id are given free once it unlocks. */
class FreebieOffer : BaseOfferData() {
    @SerializedName("added_free_item_quantity")
    var addedFreeItemQuantity: Int = 0
}
