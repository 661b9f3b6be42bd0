/*
 * Keeps the behavior's currentState in step with an animation, setting it to ANIMATING when the
 * animation starts and to HIDDEN when it ends.
 */
package app.tabs.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.application.zomato.tabbed.fragment.CustomBehavior

class HiddenStateAnimatorListener(
        private val behavior: CustomBehavior,
        private val view: View,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // A cancelled animation also reaches onAnimationEnd, so cancelling still leaves the state
        // HIDDEN.
        behavior.currentState = CustomBehavior.CURRENT_STATE.HIDDEN
    }

    override fun onAnimationStart(animation: Animator) {
        behavior.currentState = CustomBehavior.CURRENT_STATE.ANIMATING
    }
}
