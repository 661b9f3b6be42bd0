package video.player

/** A list row's video player: attaches its player when the row is bound. */
interface VideoPlayer {
    fun onBind()
}
