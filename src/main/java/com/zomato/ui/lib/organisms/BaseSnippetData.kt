package com.zomato.ui.lib.organisms

import com.zomato.ui.lib.data.action.ActionItemData
import java.io.Serializable

/** Tracking that a snippet carries from the server, kept when the snippet is rebuilt for display. */
open class BaseTrackingData : Serializable {
    var trackingDataList: List<Any>? = null

    /** What tapping the tracked item does, where it has an action. */
    open val actionItemData: ActionItemData? = null

    fun extractAndSaveBaseTrackingData(other: BaseTrackingData?) {
        trackingDataList = other?.trackingDataList
    }

    companion object {
        /** Tracking data that carries just the given list. */
        @JvmStatic
        fun fromTrackingList(trackingDataList: List<Any>?): BaseTrackingData = BaseTrackingData().also { it.trackingDataList = trackingDataList }
    }
}

/** Base of every snippet's data. */
abstract class BaseSnippetData : BaseTrackingData()

/** Base of the data of snippets that react to taps. */
abstract class InteractiveBaseSnippetData : BaseSnippetData()
