package com.zomato.ui.lib.video

import com.zomato.ui.lib.organisms.snippets.video.toro.widget.Container
import java.lang.ref.WeakReference

/** The app's video players outside lists (a carousel's, a full-screen one): a screen that hides pauses them all. */
object VideoPlayerManager {
    private val players = mutableListOf<WeakReference<Container.Player>>()

    fun register(player: Container.Player) {
        players.add(WeakReference(player))
    }

    fun pauseAllVideos() {
        players.removeAll { it.get() == null }
        players.forEach { it.get()?.pause() }
    }
}
