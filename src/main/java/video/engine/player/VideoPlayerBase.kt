package video.engine.player

/** The row that owns a player: whether its video wants to play when it comes on screen, and its release. */
interface VideoPlayerBase {
    fun releaseVideo()
    fun wantsToPlay(): Boolean
}
