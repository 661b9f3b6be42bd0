package com.zomato.ui.lib.organisms.snippets.video.viewRenderer.videoshowcase

import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.VideoAllControlsType1VM
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import uikit.core.lib.base.organisms.snippets.video.controls.interaction.FadeListener
import video.showcase.holder.VideoShowcaseDelegate
import java.lang.ref.WeakReference

/**
 * The view model of a showcase card's video: the all-controls video model whose controls group
 * fades out and in, whose rewind and forward icons seek by SEEK_STEP_MS, and which tells the
 * completion listener (held weakly) and the card's tracking when the video ends.
 */
class VideoShowcaseVM(
    private val controlsViewGroup: View,
    rewindIcon: View,
    forwardIcon: View,
    private val iVideoCompletionListener: WeakReference<VideoShowcaseDelegate.VideoCompletionListener>? = null
) : VideoAllControlsType1VM(null) {

    /** The card's position in its list when bound, and the showcase's id (sent with completion). */
    var videoShowcaseId: String? = null
    var videoShowcaseTitle: String? = null

    /** Called when the video ends, to send the card's tracking. */
    var sendTrackingDataFunction: (() -> Unit)? = null

    /** Taps on the video, as the card tells them apart from drags. */
    var handleTapsFunction: View.OnTouchListener? = null

    init {
        fadeListener = object : FadeListener {
            override fun fadeTo(alpha: Float) {
                controlsViewGroup.alpha = alpha
            }
        }
        rewindIcon.setOnClickListener { seekBy(-SEEK_STEP_MS) }
        forwardIcon.setOnClickListener { seekBy(SEEK_STEP_MS) }
    }

    /** Binds the item and, once a player is attached, loads its video (played when autoplay is on). */
    override fun setItem(item: BaseVideoData?) {
        super.setItem(item)
        val player = mediaController?.playerHolder?.player as? ExoPlayer ?: return
        val url = item?.url ?: return
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        if (config?.autoplay != 0) play()
    }

    override fun onPlaying() {
        videoData?.takeIf { it.startWatchTime == 0L }?.startWatchTime = System.currentTimeMillis()
        super.onPlaying()
    }

    /** Plays again when the list comes back to the foreground. */
    fun resumeVideo() {
        if (videoData != null) play()
    }

    fun pauseVideo() {
        if (mediaController?.isPlaying == true) pause()
    }

    /** Stops the progress and hide timers and frees the player; a later bind attaches a new one. */
    fun releasePlayer() {
        cancelProgressUpdates()
        cancelAutoHide()
        mediaController?.playerHolder?.player?.release()
        mediaController = null
    }

    override fun videoPlaybackEnded() {
        super.videoPlaybackEnded()
        setReplayButtonVisible(true)
        iVideoCompletionListener?.get()?.onVideoCompleted(videoShowcaseTitle, videoData?.url)
        sendTrackingDataFunction?.invoke()
    }

    private fun seekBy(stepMs: Long) {
        val player = mediaController?.playerHolder?.player ?: return
        player.seekTo((player.currentPosition + stepMs).coerceAtLeast(0L))
        updateProgress()
        onControlsInteraction()
    }

    companion object {
        const val SEEK_STEP_MS = 10_000L
    }
}
