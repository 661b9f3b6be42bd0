package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A "switch_flow" action's payload: the order type to switch the menu to. */
data class SwitchFlowData(
    @SerializedName("switch_flow_type") val switchFlowType: String? = null
) : Serializable
