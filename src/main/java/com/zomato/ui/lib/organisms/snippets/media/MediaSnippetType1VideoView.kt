package com.zomato.ui.lib.organisms.snippets.media

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** A snippet's video (a billboard's): its view model plays, pauses and lets go of the player. */
class MediaSnippetType1VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** The video's state: whether it plays, and whether it may start by itself. */
    open class VideoViewModel(private val autoPlay: Boolean = true) {
        var isPlaying = false
            private set
        private var released = false

        fun canAutoPlay() = autoPlay && !released
        fun playVideo() { if (!released) isPlaying = true }
        fun pauseVideo() { isPlaying = false }
        fun releasePlayer() {
            isPlaying = false
            released = true
        }
    }

    var videoVM: VideoViewModel? = null

    /** Where the player draws; initView puts it in the snippet. */
    val playerView: View = View(context)
    val binding = Binding()

    fun initView() {
        if (playerView.parent == null) addView(playerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** What the snippet binds: its video's view model. */
    class Binding {
        var viewModel: MediaSnippetType1VideoVM? = null
    }
}
