/*
 * Recycler row model for one refund accordion, built from JSON header, footer, content and
 * expanded state, and reporting tracking through BasePageData. It uses the REFUND_DETAILS view
 * type, the same one RefundDetails passes.
 */
package com.library.zomato.ordering.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData
import com.zomato.ui.lib.organisms.snippets.accordion.type1.Content
import com.zomato.ui.lib.organisms.snippets.accordion.type1.Footer
import com.zomato.ui.lib.organisms.snippets.accordion.type1.Header
import com.zomato.ui.lib.uitracking.TrackingData
import lib.uikit.data.BasePageData
import java.io.Serializable

data class RefundData(
    @SerializedName("header") @Expose val header: Header? = null,
    @SerializedName("footer") @Expose val footer: Footer? = null,
    @SerializedName("is_expanded") @Expose val isExpanded: Boolean? = null,
    @SerializedName("content") @Expose val content: Content? = null,
    @SerializedName("tracking_data") @Expose override val trackingDataList: List<TrackingData>?,
    override val cleverTapTrackingDataList: List<TrackingData>?,
    override val appsFlyerTrackingDataList: List<TrackingData>?,
    override var isTracked: Boolean = false
) : CustomRecyclerViewData(REFUND_DETAILS), Serializable, BasePageData {

    /**
     * Both overrides return false, so neither click nor impression tracking is switched off.
     */
    override fun disableClickTracking(): Boolean = false

    override fun disableImpressionTracking(): Boolean = false
}
