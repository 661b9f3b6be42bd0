package com.library.zomato.ordering.crystalrevolution.data.snippets.gold

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** The gold offer on the order page: its current state, the state after its timer, and the action that marks it seen. */
data class GoldSnippetDataType1(
    @SerializedName("current_state") val currentState: GoldSnippetType1State? = null,
    @SerializedName("fallback_state") val fallbackState: GoldSnippetType1State? = null,
    @SerializedName("action_type") val actionType: String? = null
) : UniversalRvData, Serializable
