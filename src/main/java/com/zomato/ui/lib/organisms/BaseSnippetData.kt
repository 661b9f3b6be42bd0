package com.zomato.ui.lib.organisms

import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.uitracking.TrackingData
import java.io.Serializable
import lib.uikit.data.BasePageData

/**
 * Tracking that a snippet or page carries from the server, kept when the snippet is rebuilt for
 * display; a page's data (e.g. the home feed's answer) is the BasePageData that its events go under.
 */
open class BaseTrackingData : Serializable, BasePageData {
    override var trackingDataList: List<TrackingData>? = null
    override val cleverTapTrackingDataList: List<TrackingData>? get() = null
    override val appsFlyerTrackingDataList: List<TrackingData>? get() = null

    /** What tapping the tracked item does, where it has an action. */
    open val actionItemData: ActionItemData? = null

    fun extractAndSaveBaseTrackingData(other: BaseTrackingData?) {
        trackingDataList = other?.trackingDataList
    }

    companion object {
        /** The tracking lists of all the given data, one after another. */
        @JvmStatic
        fun getTrackingList(list: List<BaseTrackingData>?): List<TrackingData> = list.orEmpty().flatMap { it.trackingDataList.orEmpty() }

        /** Tracking data that carries just the given list. */
        @JvmStatic
        fun fromTrackingList(trackingDataList: List<TrackingData>?): BaseTrackingData = BaseTrackingData().also { it.trackingDataList = trackingDataList }
    }
}

/** Base of every snippet's data. */
abstract class BaseSnippetData : BaseTrackingData()

/** Base of the data of snippets that react to taps. */
abstract class InteractiveBaseSnippetData : BaseSnippetData()
