package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The snackbar states of an offer: which state it is in, and its order among the menu's offers. */
class SnackbarStates : Serializable {
    /** The offer these states belong to (set when the menu is read). */
    var offerId: String? = null

    @SerializedName("current_state")
    var currentState: String? = null

    @SerializedName("can_skip")
    var canSkip: Boolean? = null

    @SerializedName("priority")
    var priority: Int? = null

    /** Whether the user minimised the offer's snackbar, and whether the offer was unlocked already. */
    var showMinimisedView: Boolean = false
    var isOfferUnlockedAlready: Boolean = false

    /** Whether the user has seen the offer's snackbar (unlocked) at least once. */
    var isShownToUserAtLeastOnce: Boolean = false

    /** The snackbars of each state of the offer ("INITIAL", "INTERMEDIATE", "UNLOCKED", ...). */
    @SerializedName("states")
    var states: List<State>? = null

    class State(
        @SerializedName("state") val state: String? = null,
        @SerializedName("state_data") val stateData: List<StateData>? = null
    ) : Serializable
}
