package com.library.zomato.ordering.utils

import androidx.fragment.app.FragmentActivity
import com.zomato.ui.lib.uitracking.TrackingData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import uikit.tracking.TrackingSink

/** A page's back action: the activity goes back as the system back key would. */
fun handleBackPress(activity: FragmentActivity) = activity.onBackPressedDispatcher.onBackPressed()

/** Sends the tracking list (as taps). */
fun TrackingSink.trackAll(trackingDataList: List<TrackingData>?) =
    send(com.zomato.ui.lib.organisms.BaseTrackingData.fromTrackingList(trackingDataList), null)

/** Puts the item in place of each shown row that it stands for. */
fun UniversalAdapter.updateMatchingItems(item: UniversalRvData, matches: (UniversalRvData, UniversalRvData) -> Boolean) {
    items.forEachIndexed { index, old -> if (matches(old, item)) setItem(index, item) }
}
