package com.library.zomato.ordering.menucart.models

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.polling.PollDataConfig
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/**
 * A dine-in table's call for its server (the menu's server button): the state it is in now, what
 * the button shows in each state (by state), and how to poll for a change.
 */
class CallServerData(
    @SerializedName("current_state") val currentState: String? = null,
    @SerializedName("states") val states: HashMap<String, CallServerStateData>? = null,
    @SerializedName("poll_config") val pollConfig: PollDataConfig? = null
) : Serializable

/** What the server button shows in one state: its text and whether it can be tapped. */
class CallServerStateData(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("is_enabled") val isEnabled: Boolean = true
) : Serializable

/** The states of a call for the server, by the name the backend gives them. */
enum class CallServerStates(val value: String) {
    IDLE("idle"),
    REQUESTED("requested"),
    ACKNOWLEDGED("acknowledged")
}
