package com.library.zomato.ordering.home

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.organisms.snippets.video.toro.widget.Container
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/**
 * A list screen's scroll and lifecycle effects: the view over the list (a sticky row) fades in
 * from minAlpha as the list's first row scrolls out above the top, and the list's video rows play
 * while the screen is resumed and pause otherwise.
 */
class BaseAnimControllerImpl {

    fun animateOnScroll(rv: RecyclerView, currentChild: View?, adapter: UniversalAdapter, minAlpha: Float) {
        val view = currentChild ?: return
        val first = rv.getChildAt(0) ?: return
        val scrolledOut = if (rv.getChildAdapterPosition(first) > 0 || first.height == 0) 1f else (-first.top).toFloat() / first.height
        view.alpha = minAlpha + (1 - minAlpha) * scrolledOut.coerceIn(0f, 1f)
    }

    fun animateItems(rv: RecyclerView, currentChild: View?, adapter: UniversalAdapter, minAlpha: Float) =
        animateOnScroll(rv, currentChild, adapter, minAlpha)

    fun onItemScrolled(rv: RecyclerView, currentChild: View?, adapter: UniversalAdapter, minAlpha: Float) =
        animateOnScroll(rv, currentChild, adapter, minAlpha)

    fun updateLifecycleState(adapter: UniversalAdapter?, state: Lifecycle.State) = handleLifecycle(adapter, state)

    fun setLifecycleState(adapter: UniversalAdapter?, state: Lifecycle.State) = handleLifecycle(adapter, state)

    /** The container under the list slides down out of view as the list's first row scrolls out (up to its height). */
    fun animateBottomContainer(rv: RecyclerView, bottomContainer: View?, adapter: UniversalAdapter, bottomContainerHeight: Float) {
        val view = bottomContainer ?: return
        val first = rv.getChildAt(0) ?: return
        val scrolledOut = if (rv.getChildAdapterPosition(first) > 0 || first.height == 0) 1f else (-first.top).toFloat() / first.height
        view.translationY = bottomContainerHeight * scrolledOut.coerceIn(0f, 1f)
    }

    fun handleLifecycle(adapter: UniversalAdapter?, state: Lifecycle.State) {
        val list = adapter?.attachedRecyclerView as? Container ?: return
        if (state == Lifecycle.State.RESUMED) list.updatePlayers() else list.pauseAllPlayers()
    }
}
