package app.ordering.location

/** A page that shows the location snippet and lets its child hide or show it again. */
interface LocationListener {
    fun hideLocation()
    fun showLocation()
}
