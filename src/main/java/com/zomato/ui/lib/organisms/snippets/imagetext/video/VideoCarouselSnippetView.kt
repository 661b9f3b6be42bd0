package com.zomato.ui.lib.organisms.snippets.imagetext.video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zomato.ui.lib.R
import com.zomato.ui.lib.organisms.snippets.video.toro.widget.Container

/** A carousel of video cards: its own list of players (id recyclerView), paused with the screen. */
class VideoCarouselSnippetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        addView(Container(context).apply { id = R.id.recyclerView })
    }

    fun onPause() {
        findViewById<Container>(R.id.recyclerView)?.pauseAllPlayers()
    }
}
