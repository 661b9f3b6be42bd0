package app.base.feature.tracking.data

import com.zomato.ui.lib.organisms.BaseTrackingData

/** What carries a snippet's tracking data (the kit's snippet data all do). */
typealias TrackingDataProvider = BaseTrackingData
