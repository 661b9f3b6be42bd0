package lib.consumer.app.tabbed.models

import app.consumer.main.tabs.data.SnippetHeaderData
import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.data.Tab
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.searchv14.goldtoggle.ToggleData

/**
 * The backend's answer to a tabs request: the location it resolved, the home tabs for it and the
 * flags that the home screen stores.
 */
class HomeTabsResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("location") val location: ZomatoLocation? = null,
    @SerializedName("tabs") val tabs: List<Tab>? = null,
    @SerializedName("default_tab_index") val defaultTabIndex: Int? = null,
    @SerializedName("red_data") val redData: RedData? = null,
    @SerializedName("show_manage_id_option") val showManageIdOption: Int? = null,
    @SerializedName("search_deeplinks") val searchDeeplinks: Map<String, String>? = null,
    @SerializedName("home_flag") val homeFlag: Boolean? = null,
    @SerializedName("tab_floating_view_data") val tabFloatingViewData: TabFloatingViewData? = null,
    @SerializedName("search_snippet_header_data") val searchSnippetHeaderData: SnippetHeaderData? = null
) {
    /** What floats over the tabs (the gold toggle). */
    class TabFloatingViewData(@SerializedName("floating_view_data") val floatingViewData: ToggleData? = null)

    class RedData(@SerializedName("is_user_red_enabled") val isUserRedEnabled: Boolean? = null)
}
