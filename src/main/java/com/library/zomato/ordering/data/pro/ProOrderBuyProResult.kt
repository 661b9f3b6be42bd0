package com.library.zomato.ordering.data.pro

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A "buy this plan" action's payload: the plan and its cost. */
class ProOrderBuyProResult(
    @SerializedName("plan_id") val planId: Int? = null,
    @SerializedName("plan_cost") val planCost: Double? = null
) : Serializable
