package app.base.commons.network.parsing

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Reads a JSON object (e.g. a menu's extra params) as a map; blank or unreadable text gives an empty map. */
object MapUtils {
    @JvmStatic
    fun toHashMap(json: String?): HashMap<String, Any?> =
        runCatching { Gson().fromJson<HashMap<String, Any?>>(json, object : TypeToken<HashMap<String, Any?>>() {}.type) }
            .getOrNull() ?: HashMap()
}
