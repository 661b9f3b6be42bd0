package app.consumer.core.order.session

import java.util.UUID

/** The app session's id, which the order flow's events carry (one per process). */
object SessionParams {
    private val id = UUID.randomUUID().toString()

    @JvmStatic
    fun current(): String = id
}
