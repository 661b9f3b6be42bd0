package com.library.zomato.ordering.searchv14.filterv14.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The filters of a results page. */
class FilterObject : Serializable {

    /** One filter, shown as a pill; isApplied is whether the results are filtered by it. */
    class FilterItem(
        @SerializedName("click_action")
        @Expose
        val clickAction: ActionItemData? = null,
        @SerializedName("is_applied")
        @Expose
        var isApplied: Boolean = false,
        @SerializedName("title")
        @Expose
        val textData: TextData? = null,
        /** The filter's switch colour on the menu's filter row. */
        @SerializedName("color")
        @Expose
        val colorData: com.zomato.ui.lib.data.ColorData? = null,
        /** The key the results are filtered by, and the text its container shows while it is chosen. */
        @SerializedName("key")
        @Expose
        val key: String? = null,
        @SerializedName("selected_text")
        @Expose
        val selectedtextData: TextData? = null
    ) : Serializable {
        /** The container the item is shown in (its modelID), set when the filter sheet opens. */
        var parentModalMapKey: String? = null

        /** The dish filters that come with this one (e.g. "veg" with "egg"). */
        @SerializedName("recommended_filters")
        @Expose
        var recommendedFilters: List<String>? = null
    }

    /** A group of the filter sheet: its items (or sections of items), of one kind (filterType). */
    class FilterContainer(
        @SerializedName("id")
        @Expose
        val modelID: String? = null,
        @SerializedName("title")
        @Expose
        val title: TextData? = null,
        @SerializedName("type")
        @Expose
        val filterType: String? = null,
        @SerializedName("items")
        @Expose
        val filterItemList: List<FilterItem>? = null,
        @SerializedName("sections")
        @Expose
        val sectionalFilterList: List<SectionalFilter>? = null
    ) : Serializable {

        /** The kinds of containers, by their type names. */
        enum class FilterContainerType(val type: String) {
            CHECKBOX("checkbox"), RADIO("radio"), AUTO_APPLY_RADIO("auto_apply_radio");

            companion object {
                /** A sheet of one container whose single choice applies at once. */
                fun isAutoApplyRadioFilter(containers: List<FilterContainer>?): Boolean =
                    containers?.size == 1 && AUTO_APPLY_RADIO.type.equals(containers[0].filterType, ignoreCase = true)
            }
        }
    }

    /** A titled section of a container's items. */
    class SectionalFilter(
        @SerializedName("title")
        @Expose
        val title: TextData? = null,
        @SerializedName("items")
        @Expose
        val filterItemList: List<FilterItem>? = null
    ) : Serializable
}
