/*
 * The @SerializedName keys map the plan page answer's JSON onto these fields, and a key the answer
 * lacks leaves its field null. As BasePageData, its three tracking lists are what
 * ProTrackingHelper passes to the analytics tracker when the page loads.
 */
package com.application.zomato.pro.planPage.data

import com.application.zomato.pro.common.snippets.assistedBuying.AssistedBuyingData
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.snippets.SnippetResponseData
import com.zomato.ui.lib.uitracking.TrackingData
import lib.consumer.app.tabbed.models.HomeTabsResponse
import lib.uikit.data.BasePageData

/**
 * One page of the plan page: its header (title and the bottom container's two buttons), its
 * snippets (the plans), whether more follow (load_more 1) and the postback params that ask for them.
 */
class ProHomePageData(
    @SerializedName("header") val header: Header? = null,
    @SerializedName("results") val results: List<SnippetResponseData>? = null,
    @SerializedName("load_more") val loadMore: Int? = null,
    @SerializedName("postback_params") val postbackParams: String? = null,
    @SerializedName("assisted_buying") val assistedBuying: AssistedBuyingData? = null,
    @SerializedName("red_config") val redConfig: HomeTabsResponse.RedData? = null,
    @SerializedName("tracking_data") override val trackingDataList: List<TrackingData>? = null,
    @SerializedName("clever_tap_tracking_data") override val cleverTapTrackingDataList: List<TrackingData>? = null,
    @SerializedName("apps_flyer_tracking_data") override val appsFlyerTrackingDataList: List<TrackingData>? = null
) : BasePageData {

    /**
     * Only the title's text reaches the screen: HeaderDataObserver sets it as the page's title,
     * and a null header or title clears that text.
     */
    class Header(
        @SerializedName("title") val title: TextData? = null,
        @SerializedName("bottom_container") val bottomContainer: BottomContainer? = null
    )

    /**
     * A null button hides its layout in ButtonDataObserver. When both are null the whole container
     * is hidden, and the last row's extra bottom spacing drops to zero.
     */
    class BottomContainer(
        @SerializedName("button") val button: ButtonData? = null,
        @SerializedName("button2") val button2: ButtonData? = null
    )
}
