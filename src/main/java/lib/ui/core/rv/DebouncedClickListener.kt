package lib.ui.core.rv

import android.os.SystemClock
import android.view.View

/** A click listener that takes one tap and drops the taps that follow within [intervalMillis]. */
abstract class DebouncedClickListener(private val intervalMillis: Long = 500L) : View.OnClickListener {
    private var lastClick = 0L

    abstract fun onDebouncedClick(view: View?)

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < intervalMillis) return
        lastClick = now
        onDebouncedClick(v)
    }
}
