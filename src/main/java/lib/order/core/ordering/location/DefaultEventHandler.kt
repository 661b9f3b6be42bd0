package lib.order.core.ordering.location

import java.util.UUID

/** The tracking id that the location events of one app session share. */
object DefaultEventHandler {
    private val trackingId = UUID.randomUUID().toString()

    @JvmStatic
    fun getTrackingId(): String = trackingId
}
