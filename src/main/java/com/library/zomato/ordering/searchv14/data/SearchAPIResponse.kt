/*
 * Holds one search API reply as Gson maps it from JSON: the result snippets and paging flag, ids
 * and params that go back on later calls, billboard, location and filter blocks, the search bar,
 * header, blockers, error text and page styling. It extends BaseTrackingData, so it also carries
 * whatever tracking that base class defines.
 */
package com.library.zomato.ordering.searchv14.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.crystalrevolution.data.CrystalBlockerData
import lib.consumer.app.tabbed.models.HomeTabsResponse.TabFloatingViewData
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.snippets.SnippetResponseData

open class SearchAPIResponse : BaseTrackingData() {

    @SerializedName("results")
    @Expose
    val results: List<SnippetResponseData>? = null

    /**
     * Defaults to false; Gson replaces it only when has_more is in the JSON.
     */
    @SerializedName("has_more")
    @Expose
    val hasMore = false

    @SerializedName("hide_search_icon")
    @Expose
    val hideSearch = false

    @SerializedName("search_id")
    @Expose
    val searchID: String? = null

    @SerializedName("postback_params")
    @Expose
    val postBackParams: String? = null

    @SerializedName("previous_search_params")
    @Expose
    val previousSearchParams: String? = null

    /**
     * Kept as text exactly as sent, not parsed as a number.
     */
    @SerializedName("total_results")
    @Expose
    val totalResults: String? = null

    @SerializedName("billboard_info")
    @Expose
    val billBoardData: SearchData.BillBoardInfo? = null

    @SerializedName("location_info")
    @Expose
    val locationInfo: SearchData.LocationInfo? = null

    @SerializedName("filter_info")
    @Expose
    val filterInfo: SearchData.FilterInfo? = null

    @SerializedName("search_bar")
    @Expose
    val searchBarData: SearchBarData? = null

    @SerializedName("header_data")
    @Expose
    val headerData: AutoSuggestionStateProviderData? = null

    /**
     * One of three var fields in this class, so it can be replaced after parsing.
     */
    @SerializedName("blocker_items")
    @Expose
    var blockerItems: List<CrystalBlockerData>? = null

    @SerializedName("error_message")
    @Expose
    val errorMessage: TextData? = null

    @SerializedName("bg_color")
    @Expose
    var pageBgColorData: ColorData? = null

    @SerializedName("page_dismiss_action")
    @Expose
    val pageDismissAction: ActionItemData? = null

    /**
     * Defaults to false when show_toggle is absent.
     */
    @SerializedName("show_toggle")
    @Expose
    val showToggle: Boolean = false

    @SerializedName("tab_floating_view")
    @Expose
    var tabFloatingViewData: TabFloatingViewData? = null
}
