package app.ordering.library.core.stories

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/** A pager's scroller whose every scroll lasts its asked duration times scrollDurationFactor. */
class FixedSpeedScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {
    var scrollDurationFactor = 1.0

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, (duration * scrollDurationFactor).toInt())
    }
}
