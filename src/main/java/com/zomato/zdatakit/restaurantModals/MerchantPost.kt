package com.zomato.zdatakit.restaurantModals

import java.io.Serializable

/** A restaurant's own post in its feed; no built file reads its fields yet. */
open class MerchantPost : Serializable
