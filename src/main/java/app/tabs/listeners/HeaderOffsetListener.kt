/*
 * Offsets a view while an animation runs: each frame's integer animated value is subtracted from
 * the behavior's recommendedItemsScrollLiveData (for example 200 minus 50 gives 150), and the
 * result goes with the view to um.
 */
package app.tabs.listeners

import android.animation.ValueAnimator
import android.view.View
import com.application.zomato.tabbed.fragment.CustomBehavior
import f.j.b.f.h.a.um

class HeaderOffsetListener(
        private val behavior: CustomBehavior,
        private val view: View,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as kotlin.Int
        val offset = behavior.recommendedItemsScrollLiveData - animatedValue
        um.setTranslationY(view, offset)
    }
}
