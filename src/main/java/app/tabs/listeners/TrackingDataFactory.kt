/*
 * Builds a TrackingData from a subtab's triggerIdentifier plus the given track id and adapter
 * position, which are passed through unchanged, even when null.
 */
package app.tabs.listeners

import com.application.zomato.tabbed.data.TrackingData
import com.library.zomato.ordering.data.Subtab

class TrackingDataFactory {
    companion object {

        fun createTrackingData(
                subtab: Subtab,
                trackId: String?,
                adapterPosition: Int?
        ): TrackingData {
            return TrackingData(
                    subtab.triggerIdentifier,
                    trackId,
                    adapterPosition,
            )
        }
    }
}
