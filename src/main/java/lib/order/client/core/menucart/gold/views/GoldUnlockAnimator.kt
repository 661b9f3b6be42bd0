package lib.order.client.core.menucart.gold.views

import android.view.animation.Animation
import android.widget.ProgressBar

/** Starts the unlock popup's progress animation on its bar (posted once the popup is shown). */
class GoldUnlockAnimator(private val progressBar: ProgressBar, private val animation: Animation) : Runnable {
    override fun run() {
        progressBar.startAnimation(animation)
    }
}
