package app.dialog.listener

/** A list row's data that reports its own impression when its row is shown. */
interface ImpressionTrackable {
    fun shouldTrack(): Boolean

    fun trackImpression(position: Int)
}
