package com.zomato.ui.lib.organisms.snippets.video.utils

import android.view.TextureView
import android.view.View
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.BaseVideoVM
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlayerHolder
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlayerViewProvider
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.VideoMediaController
import video.engine.player.VideoPlayerBase
import video.player.VideoPlayer

/**
 * The player layer of a list row: gives the row's view model an ExoPlayer drawn on the row's
 * playerView, passes the player's events to the view model, plays the video when its row comes on
 * screen and wants to (the engine picker, the row, says so) and releases it when the row leaves; the
 * view model follows the saved video preferences while its row is on screen.
 */
class DefaultToroPlayerImplementation(
    override val playerView: TextureView,
    private val videoVM: BaseVideoVM
) : VideoPlayer, PlayerViewProvider, Player.Listener, View.OnAttachStateChangeListener {

    private var enginePicker: (() -> VideoPlayerBase?)? = null

    init {
        playerView.addOnAttachStateChangeListener(this)
    }

    fun setEnginePickerListener(picker: () -> VideoPlayerBase?) {
        enginePicker = picker
    }

    override fun onBind() {
        videoVM.playerViewProvider = this
        if (videoVM.mediaController?.playerHolder?.player != null) return
        val player = ExoPlayer.Builder(playerView.context).build()
        player.setVideoTextureView(playerView)
        player.addListener(this)
        videoVM.mediaController = VideoMediaController(PlayerHolder(player))
        videoVM.attachPlayerListener()
    }

    override fun onViewAttachedToWindow(v: View) {
        videoVM.onViewAttached()
        if (enginePicker?.invoke()?.wantsToPlay() == true && videoVM.config?.autoplay != 0) videoVM.play()
    }

    override fun onViewDetachedFromWindow(v: View) {
        videoVM.onViewDetached()
        enginePicker?.invoke()?.releaseVideo()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> videoVM.onBufferingStart()
            Player.STATE_READY -> videoVM.onBufferingEnd()
            Player.STATE_ENDED -> videoVM.videoPlaybackEnded()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        videoVM.onPlayerError(error as? ExoPlaybackException)
    }
}
