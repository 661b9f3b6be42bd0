/*
 * Describes one side of a two-way switch, parsed by Gson: colours, icon, identifier and disabled
 * flag.
 */
package com.zomato.library.edition.dashboard.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData

import java.io.Serializable

/**
 * isDisabled is the only var, so it can change after parsing, for example to disable this side;
 * all fields are nullable.
 */
data class EditionSwitchData(
    @SerializedName("bg_color")
    @Expose
    val bgColor: ColorData?,

    @SerializedName("stroke_color")
    @Expose
    val strokeColor: ColorData?,

    @SerializedName("icon")
    @Expose
    val iconData: IconData?,

    @SerializedName("identifier")
    @Expose
    val id: String?,

    @SerializedName("disabled")
    @Expose
    var isDisabled: Boolean?

) : Serializable
