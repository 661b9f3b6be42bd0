package com.zomato.ui.lib.organisms.snippets.video.selector

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/** Picks which of a list's video rows play. */
fun interface VideoPlayerSelector {
    fun select(container: ViewGroup, candidates: List<View>): List<View>

    companion object {
        val DEFAULT: VideoPlayerSelector get() = visibilityBased

        /** The first row of which at least three quarters shows. */
        val visibilityBased = VideoPlayerSelector { _, candidates ->
            candidates.firstOrNull { view ->
                val shown = Rect()
                view.getLocalVisibleRect(shown) && view.height > 0 && shown.height() * 4 >= view.height * 3
            }?.let { listOf(it) } ?: emptyList()
        }
    }
}
