/*
 * Hides a frame by shifting it one full width right, marking it INVISIBLE and setting alpha to
 * zero.
 */
package app.location.search.callbacks

import android.view.View
import android.widget.FrameLayout

class FrameHideRunnable(val layout: FrameLayout) : Runnable {
    override fun run() {
        layout.translationX = layout.width.toFloat()
        layout.visibility = View.INVISIBLE
        layout.alpha = 0f
    }
}
