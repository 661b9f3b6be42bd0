/*
 * Sends two analytics events for the order tracking page. Each public method pairs its arguments
 * with fixed keys and passes them to send, which builds the event and sends it.
 */
package shared.order.library.app.crystal.tracking

import analytics.events.AnalyticsEventBuilder

/** The order tracking page's state events: the order's status when shown, and the rider's position with its route. */
class CrystalActionTracker {

    fun trackOrderStatus(tabId: String, resId: Int?, status: String?, isTakeaway: Boolean) =
        send("O2CrystalOrderStatus", "tab_id" to tabId, "res_id" to resId, "status" to status, "is_takeaway" to isTakeaway)

    fun trackRiderLocation(tabId: String, source: String, latitude: Double, longitude: Double, polyline: String, extra: String,
                           shouldSmoothenMap: Boolean) =
        send("O2CrystalRiderLocation", "tab_id" to tabId, "source" to source, "latitude" to latitude, "longitude" to longitude,
            "polyline" to polyline, "extra" to extra, "smoothen" to shouldSmoothenMap)

    /**
     * Each call builds and sends a new event, so no state is kept between events.
     */
    private fun send(name: String, vararg properties: Pair<String, Any?>) {
        val builder = AnalyticsEventBuilder.builder()
        builder.eventName = name
        // Null values are kept in the map. If a key repeated, the later pair would win, but every
        // key here is distinct.
        builder.properties = properties.toMap()
        builder.send()
    }

    companion object {
        /**
         * This exposes the shared instance to Java as a static getter and setter. Because it is
         * nullable and settable, callers may replace it or clear it.
         */
        @JvmStatic
        var instance: CrystalActionTracker? = CrystalActionTracker()
    }
}
