package com.library.zomato.ordering.gifting

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Marks an order placed as a gift, for the requests that carry the app's state. */
class GiftingContextualParamsData(@SerializedName("is_gifting_flow") val isGiftingFlow: Boolean? = null) : Serializable
