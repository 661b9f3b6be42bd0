package lib.commons.ui.widgets.animation

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

/** Moves a progress bar from one fraction of its maximum to another (0f empty, 1f full). */
class ProgressBarAnimation(private val progressBar: ProgressBar, private val from: Float, private val to: Float) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        super.applyTransformation(interpolatedTime, t)
        progressBar.progress = ((from + (to - from) * interpolatedTime) * progressBar.max).toInt()
    }
}
