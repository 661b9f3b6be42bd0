package com.zomato.ui.lib.data.action

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The reply to a multi-action call: its status and the actions to run on success or on failure. */
open class APICallMultiActionResponse(
    @SerializedName("status") var status: String? = null,
    @SerializedName("success_action_list") var successActionList: List<ActionItemData>? = null,
    @SerializedName("failure_action_list") var failureActionList: List<ActionItemData>? = null
) : Serializable
