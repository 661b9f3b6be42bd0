package lib.uikit.tracking.payload

import com.google.gson.JsonParser

/** Builds a tracking event's payload from JSON objects and extra parameters. */
object TrackingPayloadBuilder {

    /** Adds the keys of a JSON object; later keys replace earlier ones. A blank or invalid payload adds nothing. */
    fun addPayload(payload: HashMap<String, Any>, json: String?) {
        if (json.isNullOrBlank()) return
        val obj = runCatching { JsonParser.parseString(json).asJsonObject }.getOrNull() ?: return
        obj.entrySet().forEach { (key, value) ->
            payload[key] = if (value.isJsonPrimitive) value.asString else value.toString()
        }
    }

    fun addParams(payload: HashMap<String, Any>, params: Map<String, Any>) {
        payload.putAll(params)
    }
}
