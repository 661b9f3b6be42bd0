package com.zomato.ui.lib.utils

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** Scrolls the list smoothly until the row at position is at the list's top. */
fun RecyclerView.scrollToPositionSmoothly(position: Int) {
    val manager = layoutManager ?: return
    manager.startSmoothScroll(object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }.apply { targetPosition = position })
}

/** Jumps to the row at position. */
fun RecyclerView.scrollToItem(position: Int) = scrollToPosition(position)

/** Runs callback once the list's running item animations are done (at once when none run). */
fun androidx.recyclerview.widget.RecyclerView.executeAfterRvAnimations(callback: androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemAnimatorFinishedListener) {
    post { itemAnimator?.isRunning(callback) ?: callback.onAnimationsFinished() }
}
