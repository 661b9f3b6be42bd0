/*
 * Maps a search bar's placeholder text and its click action, the action overriding the
 * actionItemData property of BaseTrackingData.
 */
package com.library.zomato.ordering.searchv14.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.organisms.BaseTrackingData

data class SearchBarData(
    @SerializedName("placeholder")
    @Expose
    val placeHolder: String?,
    @SerializedName("click_action")
    @Expose
    override val actionItemData: ActionItemData?
) : BaseTrackingData()
