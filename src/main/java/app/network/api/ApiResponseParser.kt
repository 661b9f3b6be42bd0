package app.network.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.reflect.TypeToken
import com.zomato.ui.lib.data.action.APICallMultiActionData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.ApiActionData

/**
 * Reads a reply's JSON into the given class; null where the JSON doesn't fit it. An action's "data"
 * is read into the class that its "type" names, so that the action can be resolved.
 */
object ApiResponseParser {
    /** Action types whose data has a class of its own (the tree names no type strings for them). */
    private val actionDataClasses = mapOf("api_call_on_tap" to ApiActionData::class.java, "api_call_multi_action" to APICallMultiActionData::class.java)

    private val actionListType = object : TypeToken<List<ActionItemData>>() {}.type

    private val gson: Gson = GsonBuilder().registerTypeAdapter(ActionItemData::class.java, JsonDeserializer { json, _, context ->
        val obj = json.asJsonObject
        val type = obj.get("type")?.takeUnless { it.isJsonNull }?.asString
        ActionItemData(
            type,
            obj.get("data")?.let { context.deserialize<Any>(it, actionDataClasses[type] ?: Any::class.java) },
            obj.get("success_action")?.let { context.deserialize<List<ActionItemData>>(it, actionListType) },
            obj.get("failure_action")?.let { context.deserialize<List<ActionItemData>>(it, actionListType) }
        )
    }).create()

    @JvmStatic
    fun <T> parse(json: String?, clazz: Class<T>): T? = try {
        gson.fromJson(json, clazz)
    } catch (e: RuntimeException) {
        null
    }
}
