/*
 * Gson-mapped action carrying the address, tab and source for delivery instructions, plus postback
 * params that stay mutable after parsing.
 */
package com.library.zomato.ordering.crystalrevolution.data.interactions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionData

/**
 * Implements ActionData so it can go wherever that type is expected; every field defaults to null.
 */
data class DeliveryInstructionAction(
    @Expose
    @SerializedName("address_id")
    val addressId: String? = null,
    @Expose
    @SerializedName("tab_id")
    val tabId: String? = null,
    @Expose
    @SerializedName("source")
    val source: DeliveryInstructionDataSource? = null,
    @Expose
    @SerializedName("delivery_instruction_postback_params")
    var deliveryInstructionPostBackParams: String? = null
) : ActionData
