package com.zomato.ui.lib.organisms.snippets.video.baseViewModels

import android.view.View
import androidx.databinding.Observable
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.ui.lib.organisms.snippets.video.data.VideoConfig

/** Where a player stood when asked. */
data class PlaybackInfo(val resumePosition: Long)

class PlayerHolder(var player: Player? = null)

/** Events of a playing video. */
interface VideoEventListener {
    fun onPlaying()
    fun onPaused()
    fun onBufferingStart()
    fun onBufferingEnd()
    fun videoPlaybackEnded()
    fun onPlayerError(error: ExoPlaybackException?)
}

/** The player that a video view model drives, and the events it passes on. */
open class VideoMediaController(val playerHolder: PlayerHolder = PlayerHolder()) {
    private val listeners = mutableListOf<VideoEventListener>()

    open val isPlaying: Boolean get() = playerHolder.player?.isPlaying == true
    open val duration: Long get() = playerHolder.player?.duration ?: C.TIME_UNSET
    open val latestPlaybackInfo: PlaybackInfo get() = PlaybackInfo(playerHolder.player?.currentPosition ?: 0L)

    fun addEventListener(listener: VideoEventListener) {
        if (listener !in listeners) listeners.add(listener)
    }

    open fun play() {
        playerHolder.player?.play()
        listeners.toList().forEach { it.onPlaying() }
    }

    open fun pause() {
        playerHolder.player?.pause()
        listeners.toList().forEach { it.onPaused() }
    }
}

/** Gives the view that shows the player, for gestures. */
interface PlayerViewProvider {
    val playerView: View?
}

/**
 * Base of the view models behind video snippets: the bound video, its player, the loader, error,
 * play and replay states, and the observable properties that bound views read.
 */
abstract class BaseVideoVM : ViewModel(), Observable, VideoEventListener, java.util.Observer {
    private val callbacks = mutableListOf<Observable.OnPropertyChangedCallback>()

    var videoData: BaseVideoData? = null
    val config: VideoConfig? get() = videoData?.config
    var mediaController: VideoMediaController? = null
    var playerViewProvider: PlayerViewProvider? = null
    var overlayVisibility: Int = View.GONE
    var playbackContainerVisibility: Int = View.VISIBLE
    var playButtonVisibility: Int = View.GONE
    var replayButtonVisibility: Int = View.GONE
    var errorVisibility: Int = View.GONE
    var loaderVisibility: Int = View.GONE

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    fun notifyPropertyChanged(fieldId: Int) {
        callbacks.toList().forEach { it.onPropertyChanged(this, fieldId) }
    }

    /** Tells bound views that every property may have changed (field id 0). */
    fun notifyChange() = notifyPropertyChanged(0)

    override fun update(o: java.util.Observable?, arg: Any?) = notifyChange()

    open fun setPlayButtonVisible(visible: Boolean) {
        playButtonVisibility = if (visible) View.VISIBLE else View.GONE
    }

    open fun setReplayButtonVisible(visible: Boolean) {
        replayButtonVisibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setErrorVisible(visible: Boolean) {
        errorVisibility = if (visible) View.VISIBLE else View.GONE
        notifyChange()
    }

    fun showLoader() {
        loaderVisibility = View.VISIBLE
        notifyChange()
    }

    fun hideLoader() {
        loaderVisibility = View.GONE
        notifyChange()
    }

    /** A recoverable error retries from where it stopped; any other shows the error state. */
    fun handlePlayerError(error: ExoPlaybackException?) {
        hideLoader()
        if (isRecoverableError(error)) {
            mediaController?.playerHolder?.player?.let {
                it.seekToDefaultPosition()
                it.prepare()
            }
            mediaController?.play()
        } else {
            setPlayButtonVisible(false)
            setErrorVisible(true)
        }
    }

    /** Only a source error that the player says is behind the live window can be retried. */
    fun checkRecoverableError(error: ExoPlaybackException?): Boolean =
        error?.type == ExoPlaybackException.TYPE_SOURCE &&
            error.sourceException is com.google.android.exoplayer2.source.BehindLiveWindowException

    abstract fun setItem(item: BaseVideoData?)
    abstract fun play()
    abstract fun pause()
    abstract fun hasCustomControls(): Boolean
    abstract fun onViewAttached()
    abstract fun onViewDetached(): Unit
    abstract fun attachPlayerListener(): Unit?
    abstract fun getStrokeCornerRadius(): Float
    abstract fun isRecoverableError(error: ExoPlaybackException?): Boolean
}
