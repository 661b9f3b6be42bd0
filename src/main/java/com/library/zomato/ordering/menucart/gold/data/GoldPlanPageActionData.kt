package com.library.zomato.ordering.menucart.gold.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An action that opens the gold plan page, from the given source. */
class GoldPlanPageActionData(@SerializedName("source") val source: String? = null) : Serializable
