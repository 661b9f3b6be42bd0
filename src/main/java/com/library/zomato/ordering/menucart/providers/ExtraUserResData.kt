package com.library.zomato.ordering.menucart.providers

/** The user's and the restaurant's part of a cart request, as the cart's data provider takes it from the cart. */
data class ExtraUserResData(
    val phoneNo: String?,
    val resId: String,
    val deliveryAddressId: String,
    val vendorId: String?,
    val vendorAuthKey: String?,
    val uniqueId: String?,
    val userName: String?
)
