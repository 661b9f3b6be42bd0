/*
 * Exercises the video controls view model with a scripted media controller whose play state,
 * position and duration the test sets directly. Delayed work runs by advancing Robolectric's main
 * looper. The first case covers play, auto-hide with a fade, the progress texts, the sound toggle
 * with its position hand-off, and full screen pausing before it hands over. The second case covers
 * a paused player keeping its controls, the placeholder for an unknown duration, and scrub locking
 * of the time text.
 */
package com.zomato.ui.lib.organisms.snippets.video.baseViewModels

import android.os.Looper
import android.view.View
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.ui.lib.organisms.snippets.video.data.VideoConfig
import com.zomato.ui.lib.organisms.snippets.video.data.VideoViewFullscreenData
import com.zomato.ui.lib.organisms.snippets.video.utils.VideoPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uikit.core.lib.base.organisms.snippets.video.controls.interaction.CarouselVideoInteraction
import uikit.core.lib.base.organisms.snippets.video.controls.interaction.FadeListener
import uikit.core.lib.base.organisms.snippets.video.data.AutoHideData
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoAllControlsType1VMTest {

    /** A player whose position and duration the test sets. */
    private class TestController : VideoMediaController() {
        /**
         * Plain fields back the overridden getters, so the test changes what the view model reads
         * by assigning them.
         */
        var playing = false
        var position = 0L
        /**
         * 200 000 ms is 200 s, which is shown as 03:20.
         */
        var length = 200_000L
        override val isPlaying get() = playing
        override val duration get() = length
        /**
         * A new PlaybackInfo is built from the current position on each read, so later position
         * changes are seen.
         */
        override val latestPlaybackInfo get() = PlaybackInfo(position)
        /**
         * The flag is set before delegating, so isPlaying already reads true for anything the base
         * play() does.
         */
        override fun play() { playing = true; super.play() }
        override fun pause() { playing = false; super.pause() }
    }

    /**
     * autoplay 0 keeps the video from starting on bind, and showMute and showSeekbar set to 1 turn
     * those controls on. Auto-hide is enabled, and the item is not full screen.
     */
    private class Video : BaseVideoData("http://127.0.0.1/v.mp4", VideoConfig(autoplay = 0, showMute = 1, showSeekbar = 1)),
        AutoHideData, VideoViewFullscreenData {
        override val autoHideControls = true
        override val isFullscreen = false
    }

    @Test
    fun playPauseMuteFullScreenAndAutoHide() {
        var fullScreen: Pair<BaseVideoData, PlaybackInfo>? = null
        val vm = VideoAllControlsType1VM(object : CarouselVideoInteraction {
            override fun videoPlaybackEnded() {}
            override fun onFullScreenClicked(item: BaseVideoData, playbackInfo: PlaybackInfo) { fullScreen = item to playbackInfo }
        })
        val controller = TestController()
        val fades = mutableListOf<Float>()
        vm.fadeListener = object : FadeListener { override fun fadeTo(alpha: Float) { fades.add(alpha) } }
        vm.mediaController = controller
        vm.attachPlayerListener()
        val video = Video()
        vm.setItem(video)
        // Autoplay off: the controls show at once, with mute and seekbar as configured.
        assertEquals(View.VISIBLE, vm.controlsVisibility)
        assertEquals(View.VISIBLE, vm.muteVisibility)

        vm.play()
        assertTrue(controller.playing)
        assertEquals(View.GONE, vm.playButtonVisibility)

        // Controls hide 2.5 s after the last interaction while playing.
        vm.onControlsInteraction()
        // 2400 ms after the interaction the controls are still up. 200 ms more, 2600 ms in total,
        // passes the hide delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400))
        assertTrue(vm.controlsVisible)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertFalse(vm.controlsVisible)
        // Hiding goes through the fade listener exactly once, to alpha 0.
        assertEquals(listOf(0f), fades)

        // Progress text follows the player.
        controller.position = 65_000L
        vm.updateProgress()
        // 65 000 ms is 65 s, so 1 minute 5 seconds.
        assertEquals("01:05", vm.currentTimeText)
        assertEquals("03:20", vm.durationText)

        // Mute toggles the saved sound choice and hands the position on.
        val soundBefore = VideoPreferences.prefs.isSoundOn()
        var handedOn: Long? = null
        vm.playbackCallback = { _, position -> handedOn = position }
        vm.toggleSound()
        assertEquals(!soundBefore, VideoPreferences.prefs.isSoundOn())
        // The callback gets the player's position at the moment of the toggle.
        assertEquals(65_000L, handedOn)

        // Full screen pauses first and hands the item and position to the screen.
        vm.onFullscreenToggle()
        assertFalse(controller.playing)
        assertSame(video, fullScreen?.first)
        assertEquals(65_000L, fullScreen?.second?.resumePosition)
        // Pausing brings the play button back.
        assertEquals(View.VISIBLE, vm.playButtonVisibility)
    }

    @Test
    fun pausedVideoKeepsItsControlsAndUnknownTimesShowPlaceholders() {
        // No interaction listener, fade listener or player listener is set, and these calls still
        // work without them.
        val vm = VideoAllControlsType1VM(null)
        val controller = TestController().apply { length = com.google.android.exoplayer2.C.TIME_UNSET; position = 61_000L }
        vm.mediaController = controller
        vm.setItem(Video())
        vm.onControlsInteraction()
        // 3000 ms is past the hide delay, yet the controls stay because the player is not playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertTrue(vm.controlsVisible)
        // A TIME_UNSET duration shows a placeholder, while the 61 000 ms position still formats as
        // 01:01.
        assertEquals("--:--", vm.durationText)
        assertEquals("01:01", vm.currentTimeText)
        // While scrubbing the time text stays where the user dragged it.
        vm.controlsLocked = true
        controller.position = 5_000L
        vm.updateProgress()
        // While locked, the time text ignores the player's new 5 000 ms position.
        assertEquals("01:01", vm.currentTimeText)
        vm.onScrubStop()
        // After the scrub stops the text follows the player again: 5 000 ms is 00:05.
        assertEquals("00:05", vm.currentTimeText)
    }
}
