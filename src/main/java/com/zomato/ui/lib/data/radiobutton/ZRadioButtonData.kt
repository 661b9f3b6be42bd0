package com.zomato.ui.lib.data.radiobutton

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** A radio option: its id and title, the group it belongs to, whether it is chosen. */
class ZRadioButtonData(
    @SerializedName("id") @Expose val id: String? = null,
    @SerializedName("title") @Expose val title: TextData? = null,
    @SerializedName("group_id") @Expose val radioGroupID: String? = null,
    @SerializedName("capture_location") @Expose val shouldCaptureLocation: Boolean? = null,
    @SerializedName("selected") @Expose var isSelected: Boolean = false
) : UniversalRvData, Serializable
