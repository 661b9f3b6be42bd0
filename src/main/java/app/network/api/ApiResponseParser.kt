package app.network.api

import com.google.gson.Gson

/**
 * Reads a reply's JSON into the given class; null where the JSON doesn't fit it. An action's "data"
 * is read into the class that its "type" names (ActionItemData's own deserializer), so that the
 * action can be resolved.
 */
object ApiResponseParser {
    private val gson = Gson()

    @JvmStatic
    fun <T> parse(json: String?, clazz: Class<T>): T? = try {
        gson.fromJson(json, clazz)
    } catch (e: RuntimeException) {
        null
    }
}
