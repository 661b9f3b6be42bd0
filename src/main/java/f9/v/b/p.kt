package f9.v.b

import analytics.events.AnalyticsEventBuilder

/**
 * The payment kit's merged helpers, called by their short names.
 */
object p {
    /** Puts value under key when there is a value. */
    @JvmStatic
    fun l(map: MutableMap<String, String>, key: String, value: String?) {
        if (value != null) map[key] = value
    }

    /** An amount written as a decimal string, 0 when missing or unreadable. */
    @JvmStatic
    fun i1(amount: String?): Float = amount?.trim()?.toFloatOrNull() ?: 0f

    /**
     * Sends a payment-kit analytics event with up to four values (the trailing mask of the
     * callers that leave values out is ignored).
     */
    @JvmStatic
    fun p1(event: String, var1: String? = null, var2: String? = null, var3: String? = null, var4: String? = null, mask: Int = 0) {
        AnalyticsEventBuilder.builder().apply {
            eventName = event
            this.var1 = var1
            this.var2 = var2
            this.var3 = var3
            this.var4 = var4
        }.build().send()
    }
}
