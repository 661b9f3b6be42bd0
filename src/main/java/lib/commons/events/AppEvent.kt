package lib.commons.events

/** An event posted on the EventBus under a key, with optional data. */
class AppEvent(val key: EventKey, val data: Any? = null) {
    val payload: Any?
        get() = data
}
