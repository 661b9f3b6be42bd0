package app.menucart.listeners

import android.animation.Animator
import android.view.View
import android.widget.FrameLayout

/**
 * Slides the layout in or out horizontally and hides it once it has slid out.
 */
class SlideInAnimationRunnable(private val layout: FrameLayout, private val isShowing: Boolean) : Runnable {
    /**
     * Sliding in ends at translationX 0, and sliding out moves the layout right by its width as
     * measured when this runs, so a 1080-pixel-wide layout ends 1080 pixels over. Alpha is
     * restored to 1 either way.
     */
    override fun run() {
        layout.run {
            animate()
                    .translationX(if (isShowing) 0.toFloat() else width.toFloat())
                    .alpha(1f)
                    .setDuration(300)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(p0: Animator?) {}

                        // Hiding waits for the end of the out animation so the slide stays visible
                        // while it runs; a cancelled animation does not hide the layout.
                        override fun onAnimationEnd(p0: Animator?) {
                            if (!isShowing) {
                                visibility = View.GONE
                            }
                        }

                        override fun onAnimationCancel(p0: Animator?) {}

                        override fun onAnimationStart(p0: Animator?) {}

                    })
        }
    }
}
