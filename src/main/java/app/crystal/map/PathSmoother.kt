package app.crystal.map

/** Whether the tracking map moves the rider along a smoothed path (the order page's reply and live updates set it). */
object PathSmoother {
    @JvmStatic
    var shouldSmoothenMap: Boolean = false
}
