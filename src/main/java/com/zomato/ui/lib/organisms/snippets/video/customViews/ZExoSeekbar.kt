package com.zomato.ui.lib.organisms.snippets.video.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/** The video's seek bar: position and buffered part of the duration, with cue point markers. */
open class ZExoSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SeekBar(context, attrs) {

    /** Position, buffered position and duration, in ms. */
    data class ProgressData(val position: Long, val bufferedPosition: Long, val duration: Long)

    /** Times (ms) at which markers are drawn. */
    data class MarkerData(val markers: LongArray)

    fun setProgressData(data: ProgressData?) {
        data ?: return
        max = data.duration.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
        progress = data.position.coerceIn(0L, max.toLong()).toInt()
        secondaryProgress = data.bufferedPosition.coerceIn(0L, max.toLong()).toInt()
    }
}
