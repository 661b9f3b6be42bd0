package com.zomato.ui.lib.organisms.snippets.video.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Which controls a video shows and how it starts (1 on, 0 off). */
data class VideoConfig(
    @SerializedName("autoplay") var autoplay: Int? = null,
    @SerializedName("show_mute") var showMute: Int? = null,
    @SerializedName("show_seekbar") var showSeekbar: Int? = null,
    @SerializedName("expandable") var expandable: Int? = null,
    @SerializedName("orientation") var orientation: Int? = null
) : Serializable

/** A video to play: its URL, settings and where the last session stopped. */
open class BaseVideoData(
    @SerializedName("url") var url: String? = null,
    @SerializedName("config") var config: VideoConfig? = null
) : Serializable {
    /** Where playback last stopped (ms); a new bind starts over. */
    var sessionPosition: Long = 0L

    /** When this bind's playback first started (ms since the epoch); 0 until it plays. */
    var startWatchTime: Long = 0L
    /** How the video opens full screen (orientation 1 with force_full_screen 1: landscape). */
    @SerializedName("full_screen_video_config") var fullScreenVideoConfig: FullScreenVideoConfig? = null

    fun clearVideoSession() {
        sessionPosition = 0L
        startWatchTime = 0L
    }
}

data class FullScreenVideoConfig(
    @SerializedName("orientation") var orientation: Int? = null,
    @SerializedName("force_full_screen") var forceFullScreen: Int? = null
) : Serializable

interface VideoViewFullscreenData {
    val isFullscreen: Boolean
}

interface VideoViewStrokeData {
    val makeCornersRounded: Boolean
    val showStroke: Boolean
}
