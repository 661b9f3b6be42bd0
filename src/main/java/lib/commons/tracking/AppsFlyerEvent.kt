/*
 * Is built only through builder(): set the Builder's fields, then build() copies them, and any
 * field left unset gives a null name or value and shouldTrack false.
 */
package lib.commons.tracking

/** An event for the AppsFlyer attribution service. */
class AppsFlyerEvent private constructor(val eventName: String?, val eventValue: Map<String, Any>?, val shouldTrack: Boolean) {

    class Builder {
        var shouldTrack: Boolean = false
        var eventName: String? = null
        var eventValue: Map<String, Any>? = null

        fun build() = AppsFlyerEvent(eventName, eventValue, shouldTrack)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
