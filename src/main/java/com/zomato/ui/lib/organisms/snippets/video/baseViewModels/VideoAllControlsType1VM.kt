/*
 * View model for a video snippet with full playback controls. It turns config, video data and
 * stroke data into bindable visibility, text and style values. One Handler runs two timers.
 * progressRunnable re-runs updateProgress every 1000 ms until cancelProgressUpdates is called,
 * which happens on pause and detach. hideRunnable hides the controls 2500 ms after an interaction,
 * but only for AutoHideData items that are playing while the controls are unlocked. Touches go
 * through a gesture detector whose listener calls back into this view model. Attach and detach
 * start and stop the timers, and setItem resets state for each new item.
 */
package com.zomato.ui.lib.organisms.snippets.video.baseViewModels

import android.graphics.Color
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.util.Util
import com.zomato.ui.lib.R
import com.zomato.ui.lib.organisms.snippets.video.customViews.ZExoSeekbar
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.ui.lib.organisms.snippets.video.data.VideoViewFullscreenData
import com.zomato.ui.lib.organisms.snippets.video.data.VideoViewStrokeData
import com.zomato.ui.lib.organisms.snippets.video.utils.VideoPreferences
import uikit.common.utils.extensions.video.playback.isValidTime
import uikit.common.utils.extensions.video.playback.togglePlayback
import uikit.core.lib.base.organisms.snippets.video.controls.interaction.CarouselVideoInteraction
import uikit.core.lib.base.organisms.snippets.video.controls.interaction.FadeListener
import uikit.core.lib.base.organisms.snippets.video.controls.interaction.VideoControls
import uikit.core.lib.base.organisms.snippets.video.controls.interaction.VideoGestureListener
import uikit.core.lib.base.organisms.snippets.video.controls.interaction.VideoStateHolder
import uikit.core.lib.base.organisms.snippets.video.data.AutoHideData
import uikit.core.lib.base.resources.holder.ResourceHolder
import java.util.Formatter

open class VideoAllControlsType1VM(open val eventListener: CarouselVideoInteraction?) : BaseVideoVM(), VideoControls {
    override var controlsVisible = true
    override var controlsLocked = false
    override var hideRunnable: Runnable? = ControlsRunnable(0, this)
    override var progressRunnable: Runnable? = ControlsRunnable(1, this)
    /**
     * Handler() with no arguments uses the looper of the thread that creates this view model. Both
     * runnables are posted to and removed from this one handler only.
     */
    var handler: Handler? = Handler()
    override var fadeListener: FadeListener? = null
    override var seekbarCallback: ((ZExoSeekbar.ProgressData?) -> Unit)? = null

    /**
     * Each assignment notifies the binding. The value starts with zero position, buffered amount
     * and duration.
     */
    override var seekbarState: ZExoSeekbar.ProgressData? = ZExoSeekbar.ProgressData(0L, 0L, 0L)
        set(value) {
            field = value
            notifyPropertyChanged(596)
        }

    override var currentTimeText: String = "00:00"
        set(value) {
            field = value
            notifyPropertyChanged(597)
        }

    /**
     * Only updateProgress writes this, and it falls back to "--:--" whenever the duration is not a
     * valid time.
     */
    var durationText: String = "--:--"
        private set(value) {
            field = value
            notifyPropertyChanged(788)
        }
    open var cuePoints: ZExoSeekbar.MarkerData = ZExoSeekbar.MarkerData(LongArray(0))

    /**
     * Setting this to false makes isControlsAvailable false, which forces every control-dependent
     * visibility below to GONE.
     */
    var showControls: Boolean = true

    open var controlsVisibility: Int = 8
    override var playbackCallback: ((BaseVideoData, Long) -> Unit)? = null
    var backPressListener: () -> Unit = {}
    override var seekbarDragCallback: ((ZExoSeekbar.ProgressData?) -> Unit)? = null
    private var gestureDetector: GestureDetectorCompat? = null

    val stateHolder: VideoStateHolder = VideoStateHolder()

    var remainingTimeListener: (String) -> Unit = {}
    /**
     * This is kept at zero or above. It is written only when both the position and the duration
     * are usable.
     */
    private var remainingTime: Long = 0

    /**
     * This listener always feeds the gesture detector and consumes the touch.
     */
    open var controlsTouchListener: View.OnTouchListener? = TouchHandler(1, this)

    /**
     * While the controls are visible this listener returns false, so touches pass through to the
     * views underneath.
     */
    var overlayTouchListener: View.OnTouchListener? = TouchHandler(0, this)

    open val fullscreenVisibility: Int
        get() {
            // The button shows only when the item is VideoViewFullscreenData with isFullscreen set
            // to true. Any other item type gives GONE.
            return if ((videoData as? VideoViewFullscreenData)?.isFullscreen == true) View.VISIBLE else View.GONE
        }

    val soundIconText: String
        get() {
            // The global sound preference is read on every access. Without a resource provider the
            // icon text is empty.
            if (VideoPreferences.prefs.isSoundOn()) {
                return ResourceHolder.provider?.getString(R.string.icon_font_sound_on) ?: ""
            } else {
                return ResourceHolder.provider?.getString(R.string.icon_font_sound_no) ?: ""
            }
        }

    open val muteVisibility: Int
        get() = if (isControlsAvailable()) {
            if (config?.showMute == 1) View.VISIBLE else View.GONE
        } else View.GONE

    open val seekbarVisibility: Int
        get() = if (isControlsAvailable()) {
            if (config?.showSeekbar == 1) View.VISIBLE else View.GONE
        } else View.GONE

    val availableControlsVisibility: Int
        get() = if (isControlsAvailable()) View.VISIBLE else View.GONE

    open val playbackVisibility: Int
        get() {
            // This mirrors controlsVisibility, which setControlsContainerVisible keeps updated.
            return if (isControlsAvailable()) controlsVisibility else View.GONE
        }

    open val expandableVisibility: Int
        get() {
            return if (isControlsAvailable()) {
                // Both expandable and orientation must equal 1. If either one differs, the control
                // is hidden.
                if (config?.expandable == 1 && config?.orientation == 1) {
                    View.VISIBLE
                } else View.GONE
            } else View.GONE
        }

    open val cornerRadius: Float
        get() {
            // This reads stateHolder.strokeData and needs only makeCornersRounded.
            // getStrokeCornerRadius uses a different dimension and needs both flags.
            return if (stateHolder.strokeData?.makeCornersRounded == true) {
                ResourceHolder.provider?.getDimensionPixelSize(R.dimen.sushi_corner_radius)?.toFloat() ?: 0f
            } else 0f
        }

    open val strokeWidth: Int
        get() {
            return if (stateHolder.strokeData?.showStroke == true) {
                ResourceHolder.provider?.getDimensionPixelSize(R.dimen.corner_stroke_one_half) ?: 0
            } else 0
        }

    open val strokeColor: Int
        get() {
            // Without a provider the color falls back to black when a stroke is shown and white
            // when it is not.
            return if (stateHolder.strokeData?.showStroke == true)
                ResourceHolder.provider?.getColor(R.color.sushi_grey_200) ?: Color.BLACK
            else
                ResourceHolder.provider?.getColor(R.color.sushi_white) ?: Color.WHITE
        }

    /**
     * This view model never supplies start or progress seekbar callbacks.
     */
    override val seekbarStartCallback: ((ZExoSeekbar.ProgressData?) -> Unit)?
        get() = null

    override val seekbarProgressCallback: ((ZExoSeekbar.ProgressData?) -> Unit)?
        get() = null

    open fun getGestureDetector(): GestureDetectorCompat {
        // The detector is built on first use with the player view's context at that moment, then
        // cached and reused.
        return gestureDetector ?: GestureDetectorCompat(
            playerViewProvider?.playerView?.context,
            VideoGestureListener(this)
        ).also {
            gestureDetector = it
        }
    }

    // Controls are usable only while the base overlay is hidden.
    fun isControlsAvailable(): Boolean {
        return showControls && overlayVisibility == View.GONE
    }

    override fun setControlsContainerVisible(show: Boolean) {
        controlsVisibility = if (show) View.VISIBLE else View.GONE
        notifyPropertyChanged(475)
    }

    override fun setPlaybackContainerVisible(show: Boolean) {
        playbackContainerVisibility = if (show) View.VISIBLE else View.GONE
        notifyPropertyChanged(491)
        // Hiding the playback container also starts the auto-hide countdown.
        if (!show)
            scheduleAutoHide()
    }

    override fun setPlayButtonVisible(visible: Boolean) {
        super.setPlayButtonVisible(visible)
        notifyPropertyChanged(190)
    }

    override fun setReplayButtonVisible(visible: Boolean) {
        super.setReplayButtonVisible(visible)
        notifyPropertyChanged(389)
    }

    override fun onPlaying() = updateProgress()

    override fun setItem(item: BaseVideoData?) {

        // An item that is not stroke data sets this to null, which clears styling left from the
        // previous item.
        stateHolder.strokeData = item as? VideoViewStrokeData

        videoData = item

        item?.clearVideoSession()
        setErrorVisible(false)
        setPlayButtonVisible(false)
        // notifyChange refreshes every binding at once, so all derived getters are re-read for the
        // new item.
        notifyChange()

        // Without autoplay nothing will start playback, so the controls container is shown right
        // away.
        if (config?.autoplay == 0) {
            setControlsContainerVisible(true)
        }

        updateProgress()
    }

    open fun hideControls() {
        // This does nothing unless the item opts into auto-hide. Otherwise it marks the controls
        // hidden, drops any pending hide and fades to 0.
        if (getAutoHideControls()) {
            controlsVisible = false
            cancelAutoHide()
            fadeListener?.fadeTo(0f)
        }
    }

    open fun scheduleAutoHide() {
        if (getAutoHideControls() && !controlsLocked) {
            // Any pending hide is cancelled first, so repeated interactions restart the 2500 ms
            // countdown instead of stacking. When the video is not playing nothing is posted, so
            // the controls stay up.
            cancelAutoHide()
            if (mediaController?.isPlaying == true) {
                hideRunnable?.let { handler?.postDelayed(it, 2500L) }
            }
        }
    }

    open fun cancelAutoHide() {
        if (getAutoHideControls()) {
            hideRunnable?.let { r ->
                handler?.removeCallbacks(r)
            }
        }
    }

    open fun showControls() {
        if (getAutoHideControls()) {
            controlsVisible = true
            cancelAutoHide()
            fadeListener?.fadeTo(1f)
        }
    }

    open fun toggleSound() {
        // This flips the global preference that every observer sees. It then reports the resume
        // position, or 0 with no controller, to playbackCallback.
        VideoPreferences.prefs.setSoundOn(!VideoPreferences.prefs.isSoundOn())
        scheduleAutoHide()
        videoData?.let { data ->
            playbackCallback?.invoke(data, mediaController?.let { it.latestPlaybackInfo.resumePosition } ?: 0L)
        }
    }

    open fun updateProgress() {
        mediaController?.let {
            val playbackInfo = it.latestPlaybackInfo
            val progress = playbackInfo.resumePosition
            // For example, position 12000, buffered 20000 and duration 60000 fill the seekbar as
            // 20%, 33% and the full track.
            val buffered = mediaController?.let { controller -> controller.playerHolder.player?.bufferedPosition ?: 0L } ?: progress
            seekbarState = ZExoSeekbar.ProgressData(progress, buffered, mediaController?.duration ?: 0L)
        }
        // While controlsLocked is true, currentTimeText is left unchanged.
        if (!controlsLocked) {
            updateCurrentTime(seekbarState?.position)
        }
        mediaController?.duration?.takeIf { it.isValidTime() }?.let {
            durationText = Util.getStringForTime(StringBuilder(), Formatter(), it)
        } ?: run {
            durationText = "--:--"
        }
        val playerPosition = seekbarState?.position?.takeIf { it.isValidTime() }
        val contentDuration = mediaController?.duration
        // For example, duration 60000 and position 45000 give 15000, shown as "00:15". If the
        // position is past the duration, the result is clamped to 0 and shown as "00:00".
        if (playerPosition != null && contentDuration != null && contentDuration >= 0L) {
            remainingTime = contentDuration - playerPosition
            if (remainingTime < 0L)
                remainingTime = 0L

            remainingTimeListener.invoke(Util.getStringForTime(StringBuilder(), Formatter(), remainingTime))
        }
        // Cancelling before reposting keeps at most one pending tick, even when several callers
        // trigger updateProgress.
        cancelProgressUpdates()
        progressRunnable?.let { handler?.postDelayed(it, 1000L) }
    }

    override fun videoPlaybackEnded() {
        eventListener?.videoPlaybackEnded()
    }

    override fun onBufferingStart() {
        showLoader()
    }

    override fun play() {
        togglePlayback(true)
    }

    override fun pause() {
        togglePlayback(false)
    }

    override fun updateCurrentTime(position: Long?) {
        // A valid position sets the text and returns early. A null or invalid position resets the
        // text to "00:00".
        position?.takeIf { it.isValidTime() }?.let {
            currentTimeText = Util.getStringForTime(StringBuilder(), Formatter(), it)
            return
        }
        currentTimeText = "00:00"
    }

    open fun onFullscreenToggle() {
        // Playback is paused first. The fullscreen event is sent only when both the item and the
        // controller exist.
        if (mediaController?.isPlaying == true) {
            pause()
        }

        videoData?.let { item ->
            mediaController?.let {
                eventListener?.onFullScreenClicked(item, it.latestPlaybackInfo)
            }
        }

        scheduleAutoHide()
    }

    override fun hasCustomControls(): Boolean {
        return false
    }

    /**
     * This stops observing the sound preference and then stops both timers, so no tick or hide
     * runs after detach.
     */
    override fun onViewDetached() = VideoPreferences.prefs.observable().deleteObserver(this).also {
        cancelProgressUpdates()
        cancelAutoHide()
    }

    override fun attachPlayerListener() = mediaController?.addEventListener(this)

    /**
     * This restarts observing, and updateProgress restarts the one-second tick stopped on detach.
     */
    override fun onViewAttached() = VideoPreferences.prefs.observable().addObserver(this).also {
        updateProgress()
    }

    override fun getStrokeCornerRadius(): Float {
        return (videoData as? VideoViewStrokeData)?.let { data ->
            if (data.makeCornersRounded && data.showStroke) {
                ResourceHolder.provider?.getDimensionPixelSize(R.dimen.corner_radius_base)?.toFloat() ?: 0f
            } else 0f
        } ?: 0f
    }

    override fun onPlayerError(error: ExoPlaybackException?) {
        handlePlayerError(error)
    }

    override fun isRecoverableError(error: ExoPlaybackException?): Boolean {
        return checkRecoverableError(error)
    }

    override fun onPaused() {
        cancelProgressUpdates()
    }

    override fun onScrubStop() {
        // The lock is released before updateProgress, so the current time text refreshes to the
        // final position. seekbarCallback then receives that updated state.
        controlsLocked = false
        updateProgress()

        if (mediaController?.isPlaying == true) {
            scheduleAutoHide()
        }

        seekbarCallback?.invoke(seekbarState)
    }

    override fun onBufferingEnd() {
        hideLoader()
    }

    override fun onControlsInteraction() {
        scheduleAutoHide()
    }

    override fun onShowControlsRequested() {
        showControls()
    }

    override fun onCancelAutoHide() {
        cancelAutoHide()
    }

    /**
     * Items that are not AutoHideData return false, which turns hideControls, showControls,
     * scheduleAutoHide and cancelAutoHide into no-ops.
     */
    override fun getAutoHideControls() = (videoData as? AutoHideData)?.autoHideControls ?: false

    open fun cancelProgressUpdates(): Unit? {
        // This returns null when there is no runnable or no handler.
        return progressRunnable?.let { handler?.removeCallbacks(it) }
    }

    // Kind 0 feeds the gesture detector only while controls are hidden; kind 1 always does.
    private class TouchHandler(private val kind: Int, private val owner: VideoAllControlsType1VM) : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return when (kind) {
                0 -> {
                    if (owner.controlsVisible) {
                        false
                    } else {
                        owner.getGestureDetector().onTouchEvent(event)
                        true
                    }
                }
                else -> {
                    owner.getGestureDetector().onTouchEvent(event)
                    true
                }
            }
        }
    }

    // Kind 0 hides the controls; kind 1 refreshes the playback progress.
    private class ControlsRunnable(private val kind: Int, private val owner: VideoAllControlsType1VM) : Runnable {
        override fun run() {
            when (kind) {
                0 -> owner.hideControls()
                else -> owner.updateProgress()
            }
        }
    }
}
