/*
 * Stops the app bar from collapsing or expanding for scrolls that start on the menu tab view. The
 * target of each nested scroll is recorded. While that target is the menu tab, both nested
 * scrolling and touch interception are refused; otherwise AppBarLayout.Behavior decides.
 */
package com.application.zomato.newRestaurant.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.application.zomato.R
import com.google.android.material.appbar.AppBarLayout

class ResMenuAppbarLayoutBehaviour(context: Context?, attrs: AttributeSet?) : AppBarLayout.Behavior(context, attrs) {

    private var isMenuTabTarget: Boolean = false

    // Nested scrolls started by the menu tab do not move the app bar
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        isMenuTabTarget = target.id == R.id.res_menu_tab
        return !isMenuTabTarget && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type)
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        // Only a cancel clears the flag; otherwise it lasts until the next nested scroll starts.
        if (ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            isMenuTabTarget = false
        }
        return !isMenuTabTarget && super.onInterceptTouchEvent(parent, child, ev)
    }
}
