package app.tracking

import com.zomato.commons.common.CleverTapEvent

/** Builds CleverTap events from a name and key/value pairs. */
object CleverTapEventUtils {
    /** The name, then alternating keys and values. */
    @JvmStatic
    fun createEvent(name: String, vararg keyValues: String?): CleverTapEvent = CleverTapEvent(name).apply {
        for (i in 0 until keyValues.size - 1 step 2) keyValues[i]?.let { setProp(it, keyValues[i + 1]) }
    }
}
