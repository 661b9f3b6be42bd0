package com.zomato.ui.lib.data.button

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A two-state button (a bookmark, for one): the item it toggles (id, source), its kind, its state
 * and the button shown in each state.
 */
class ToggleButtonData(
    @SerializedName("id") var id: String? = null,
    @SerializedName("unique_id") var uniqueId: String? = null,
    @SerializedName("source") var source: String? = null,
    @SerializedName("type") var toggleType: String? = null,
    @SerializedName("is_selected") private var selected: Boolean? = null,
    @SerializedName("selected_button") var selectedButton: ButtonData? = null,
    @SerializedName("unselected_button") var unselectedButton: ButtonData? = null
) : Serializable {
    @set:JvmName("setSelectedState")
    var isSelected: Boolean
        get() = selected == true
        set(value) { selected = value }

    fun setSelected(value: Boolean) {
        selected = value
    }
}
