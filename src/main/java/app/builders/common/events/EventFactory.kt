package app.builders.common.events

/** Builds analytics events from a name and key/value pairs. */
object EventFactory {

    /** An event: its name and properties. */
    class Event(val name: String) {
        val properties = LinkedHashMap<String, Any?>()

        fun addProperty(key: String, value: Any?) {
            properties[key] = value
        }
    }

    /** The name, then alternating keys and values. */
    @JvmStatic
    fun createEvent(name: String, vararg keyValues: String): Event = Event(name).apply {
        for (i in 0 until keyValues.size - 1 step 2) addProperty(keyValues[i], keyValues[i + 1])
    }
}
