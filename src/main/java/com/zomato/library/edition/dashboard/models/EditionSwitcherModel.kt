/*
 * Models a two-sided switch for the dashboard list: one EditionSwitchData for each side and a
 * title.
 */
package com.zomato.library.edition.dashboard.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

import java.io.Serializable

/**
 * Implementing UniversalRvData lets the switcher be an item in a UniversalRvData list; titleData
 * is non-null, unlike both actions.
 */
data class EditionSwitcherModel(
    @SerializedName("left_action")
    @Expose
    val leftAction: EditionSwitchData?,

    @SerializedName("right_action")
    @Expose
    val rightAction: EditionSwitchData?,

    @SerializedName("title")
    @Expose
    val titleData: EditionTextData

) : UniversalRvData, Serializable
