package app.uikit.animation

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/** The kit's view animations: a view highlighted by a short pulse of its scale and alpha. */
class ViewAnimator private constructor() {
    /** Scales the view to scale and back, dimming it by alphaDelta, once over durationMs; a null view is skipped. */
    fun animateHighlight(view: View?, durationMs: Long, scale: Float, alphaDelta: Float, unused: Float) {
        view ?: return
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scale, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scale, 1f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 1f - alphaDelta, 1f)
        ).setDuration(durationMs).start()
    }

    companion object {
        @JvmStatic
        fun getAnimator(config: Any?): ViewAnimator = ViewAnimator()
    }
}
