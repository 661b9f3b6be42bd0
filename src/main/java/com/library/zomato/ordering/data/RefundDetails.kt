/*
 * Recycler row model for a refund section: a title plus the "accordion" array as RefundData rows,
 * sharing their view type.
 */
package com.library.zomato.ordering.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

data class RefundDetails(
    @SerializedName("title") @Expose val title: TextData? = null,
    @SerializedName("accordion") @Expose var refundData: List<RefundData>? = null
) : CustomRecyclerViewData(REFUND_DETAILS), Serializable
