package app.consumer.main.metrics.perf.attributes

/** Attributes that the next performance traces carry. */
object TraceAttributes {
    private val attributes = HashMap<String, Any>()

    @JvmStatic
    fun setAttribute(key: String, value: Boolean) {
        attributes[key] = value
    }
}
