package lib.consumer.app.tabbed.models

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.data.Tab
import com.library.zomato.ordering.location.model.ZomatoLocation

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
    @SerializedName("show_manage_id_option") val showManageIdOption: Int? = null
) {
    class RedData(@SerializedName("is_user_red_enabled") val isUserRedEnabled: Boolean? = null)
}
