package com.library.zomato.ordering.menucart.views

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import app.address.ui.MediaPlayerControls
import app.menucart.listeners.AudioFabClickListener
import com.library.zomato.ordering.R
import com.zomato.ui.android.restaurantCarousel.AudioMediaData
import com.zomato.ui.lib.atom.ZIconFontTextView

/**
 * A round play/pause button for an audio clip (a delivery instruction's voice note). playState is
 * -1 before the first play, 1 while playing, 0 when paused or finished; a tap toggles it.
 */
class AudioFab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ZIconFontTextView(context, attrs) {

    var playState = -1
        private set
    var audioPlayerViewModel: MediaPlayerControls? = null
        private set
    private var bindGeneration = 0

    init {
        setText(R.string.icon_font_play)
        setOnClickListener(AudioFabClickListener(this))
    }

    /** Loads the clip into the player; the button shows play again once the clip has played to its end. */
    fun bindAudio(data: AudioMediaData, controls: MediaPlayerControls?, lifecycleOwner: LifecycleOwner?) {
        audioPlayerViewModel = controls
        playState = -1
        setText(R.string.icon_font_play)
        val generation = ++bindGeneration
        data.url?.let { controls?.load(it) }
        if (controls != null && lifecycleOwner != null) {
            controls.progress.observe(lifecycleOwner) { progress ->
                val max = controls.maxProgress.value ?: 0
                if (generation == bindGeneration && playState == 1 && max > 0 && progress != null && progress >= max) updateState("pause")
            }
        }
    }

    /** "play": playing, shows the pause glyph; any other state: paused, shows the play glyph. */
    fun updateState(state: String) {
        val playing = state == "play"
        playState = if (playing) 1 else 0
        setText(if (playing) R.string.icon_font_pause else R.string.icon_font_play)
    }
}
