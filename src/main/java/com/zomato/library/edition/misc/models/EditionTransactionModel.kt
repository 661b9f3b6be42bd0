package com.zomato.library.edition.misc.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** One transaction row of the dashboard: its category id (the filters match it), its tap action and texts. */
data class EditionTransactionModel(
    @SerializedName("id") @Expose val id: String?,
    @SerializedName("click_action") @Expose val clickAction: ActionItemData?,
    @SerializedName("title") @Expose val title: TextData? = null,
    @SerializedName("subtitle") @Expose val subtitle: TextData? = null
) : UniversalRvData, Serializable {
    @Transient
    var spacingConfiguration: SpacingConfiguration? = null
}
