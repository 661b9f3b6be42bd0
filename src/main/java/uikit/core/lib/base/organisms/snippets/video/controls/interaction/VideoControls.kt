package uikit.core.lib.base.organisms.snippets.video.controls.interaction

import android.view.GestureDetector
import android.view.MotionEvent
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo
import com.zomato.ui.lib.organisms.snippets.video.customViews.ZExoSeekbar
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.ui.lib.organisms.snippets.video.data.VideoViewStrokeData

/** What a screen showing videos hears from them. */
interface CarouselVideoInteraction {
    fun videoPlaybackEnded()
    fun onFullScreenClicked(item: BaseVideoData, playbackInfo: PlaybackInfo)
}

/** Fades the controls to an alpha (0 hidden, 1 shown). */
interface FadeListener {
    fun fadeTo(alpha: Float)
}

/** The state and callbacks of a video's on-screen controls. */
interface VideoControls {
    var controlsVisible: Boolean
    var controlsLocked: Boolean
    var hideRunnable: Runnable?
    var progressRunnable: Runnable?
    var fadeListener: FadeListener?
    var seekbarCallback: ((ZExoSeekbar.ProgressData?) -> Unit)?
    var seekbarState: ZExoSeekbar.ProgressData?
    var currentTimeText: String
    var playbackCallback: ((BaseVideoData, Long) -> Unit)?
    var seekbarDragCallback: ((ZExoSeekbar.ProgressData?) -> Unit)?
    val seekbarStartCallback: ((ZExoSeekbar.ProgressData?) -> Unit)?
    val seekbarProgressCallback: ((ZExoSeekbar.ProgressData?) -> Unit)?

    fun setControlsContainerVisible(show: Boolean)
    fun setPlaybackContainerVisible(show: Boolean)
    fun updateCurrentTime(position: Long?)
    fun onScrubStop()
    fun onControlsInteraction()
    fun onShowControlsRequested()
    fun onCancelAutoHide()
    fun getAutoHideControls(): Boolean
}

/** A tap shows the controls; a double tap toggles play and pause. */
class VideoGestureListener(private val controls: VideoControls) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        controls.onShowControlsRequested()
        controls.onControlsInteraction()
        return true
    }
}

/** What the view model keeps of the bound item's looks. */
class VideoStateHolder {
    var strokeData: VideoViewStrokeData? = null
}
