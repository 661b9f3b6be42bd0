package uikit.common.utils.extensions.video.playback

import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.BaseVideoVM

/** A known time: not ExoPlayer's C.TIME_UNSET and not negative. */
fun Long.isValidTime(): Boolean = this != com.google.android.exoplayer2.C.TIME_UNSET && this >= 0L

/** Plays or pauses the bound player; the play and pause buttons swap. */
fun BaseVideoVM.togglePlayback(play: Boolean) {
    val controller = mediaController ?: return
    if (play) controller.play() else controller.pause()
    setPlayButtonVisible(!play)
}
