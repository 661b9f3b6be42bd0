package app.menucart.listeners

import android.view.View
import app.address.ui.MediaPlayerControls
import com.library.zomato.ordering.menucart.views.AudioFab

class AudioFabClickListener(private val audioFab: AudioFab) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 1 pauses playback; -1 and 0 start it; any other state is ignored
        when (audioFab.playState) {
            1 -> {
                // The icon state changes before the player call, so it updates even when
                // the player is null.
                audioFab.updateState("pause")
                audioFab.audioPlayerViewModel?.pause()
            }

            -1, 0 -> {
                audioFab.updateState("play")
                audioFab.audioPlayerViewModel?.play()
            }
        }
    }
}
