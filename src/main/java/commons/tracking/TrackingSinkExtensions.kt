package commons.tracking

import app.tracking.TrackingUtils
import com.zomato.ui.lib.organisms.BaseTrackingData
import uikit.tracking.TrackingSink

/** Sends a tapped button's own tracking to this sink. */
fun TrackingSink.trackButtonClick(data: BaseTrackingData) = TrackingUtils.trackButtonClick(this, data)
