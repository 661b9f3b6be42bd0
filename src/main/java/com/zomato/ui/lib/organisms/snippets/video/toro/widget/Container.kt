package com.zomato.ui.lib.organisms.snippets.video.toro.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.organisms.snippets.video.cache.ZVideoCacheManager
import com.zomato.ui.lib.organisms.snippets.video.selector.VideoPlayerSelector

/**
 * The list that holds video rows (the player's container): its rows whose holders are players
 * play as its selector picks them, from its cache, and all pause when it pauses.
 */
open class Container @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** A row's holder that plays a video. */
    interface Player {
        fun play()
        fun pause()
    }

    var cacheManager: ZVideoCacheManager? = null
        private set

    var playerSelector: VideoPlayerSelector = VideoPlayerSelector.visibilityBased

    @JvmName("usePlayerSelector")
    fun setPlayerSelector(selector: VideoPlayerSelector) { playerSelector = selector }

    fun setCacheManager(manager: ZVideoCacheManager?) {
        cacheManager = manager
    }

    private fun players(): List<Pair<android.view.View, Player>> = (0 until childCount).mapNotNull { i ->
        val child = getChildAt(i)
        (getChildViewHolder(child) as? Player)?.let { child to it }
    }

    /** Plays the rows that the selector picks and pauses the others. */
    fun updatePlayers() {
        val players = players()
        val chosen = playerSelector.select(this, players.map { it.first }).toSet()
        players.forEach { (view, player) -> if (view in chosen) player.play() else player.pause() }
    }

    fun pauseAllPlayers() = players().forEach { it.second.pause() }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) updatePlayers()
    }
}
