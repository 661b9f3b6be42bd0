package app.common.tracking

import lib.uikit.data.BasePageData
import uikit.tracking.TrackingSink

/** Sends a tap on data that carries its tracking lists. */
fun TrackingSink.trackClick(data: BasePageData?) = trackTap(data, null, null, null)
