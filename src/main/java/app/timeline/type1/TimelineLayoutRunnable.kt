package app.timeline.type1

import android.view.View
import com.zomato.ui.lib.organisms.snippets.timeline.type1.TimelineEntryData

/** Lays the collapsed timeline out again once its shown row is attached and measured. */
class TimelineLayoutRunnable(
    private val row: View,
    private val timelineView: View,
    private val timelines: List<TimelineEntryData>?,
    private val isExpanded: Boolean
) : Runnable {
    override fun run() {
        if (isExpanded || timelines.isNullOrEmpty()) return
        row.requestLayout()
        timelineView.requestLayout()
    }
}
