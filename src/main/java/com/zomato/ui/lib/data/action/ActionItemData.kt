package com.zomato.ui.lib.data.action

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A server-driven action: its type names what to do, actionData carries the typed payload. */
@JsonAdapter(ActionItemDataDeserializer::class)
data class ActionItemData(
    @SerializedName("type") var actionType: String? = null,
    @SerializedName("data") var actionData: Any? = null,
    @SerializedName("success_action") var successAction: List<ActionItemData>? = null,
    @SerializedName("failure_action") var failureAction: List<ActionItemData>? = null,
    /** The collapsible list that an expand / collapse action acts on. */
    @SerializedName("snippet_identifier") var snippetIdentifier: String? = null
) : Serializable
