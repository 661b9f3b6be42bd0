package com.application.zomato.tabbed.fragment

import android.animation.AnimatorListenerAdapter
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import app.tabs.listeners.HeaderOffsetListener
import app.tabs.listeners.HiddenStateAnimatorListener
import com.google.android.material.appbar.AppBarLayout

/**
 * The behaviour of a tab's pager: laid out under the app bar, and while its page scrolls down the
 * target view (a bar at the tab's bottom) slides out of sight, back in when it scrolls up.
 */
class CustomBehavior @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null) :
    AppBarLayout.ScrollingViewBehavior(context, attrs) {

    enum class CURRENT_STATE { SHOWN, ANIMATING, HIDDEN }

    var currentState = CURRENT_STATE.SHOWN
    var targetView: View? = null

    /** How far the target view moves out of sight: its height when it was hidden. */
    var recommendedItemsScrollLiveData: Int = 0

    override fun onStartNestedScroll(layout: CoordinatorLayout, child: View, directTarget: View, target: View, axes: Int, type: Int): Boolean =
        axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0 ||
            super.onStartNestedScroll(layout, child, directTarget, target, axes, type)

    override fun onNestedPreScroll(layout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(layout, child, target, dx, dy, consumed, type)
        val view = targetView ?: return
        if (dy > 0 && currentState == CURRENT_STATE.SHOWN) hide(view)
        else if (dy < 0 && currentState == CURRENT_STATE.HIDDEN) show(view)
    }

    fun hide(view: View) {
        currentState = CURRENT_STATE.ANIMATING
        recommendedItemsScrollLiveData = view.height
        animate(view, view.height, 0).addListener(HiddenStateAnimatorListener(this, view))
    }

    fun show(view: View) {
        currentState = CURRENT_STATE.ANIMATING
        animate(view, 0, recommendedItemsScrollLiveData).addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                currentState = CURRENT_STATE.SHOWN
            }
        })
    }

    private fun animate(view: View, from: Int, to: Int) = ValueAnimator.ofInt(from, to).apply {
        addUpdateListener(HeaderOffsetListener(this@CustomBehavior, view))
        post(view, this)
    }

    private fun post(view: View, animator: ValueAnimator) = view.post { animator.start() }
}
