package app.commons.utils

import com.google.gson.Gson

/** The app's one Gson, for JSON text kept inside data (tracking payloads and the like). */
object BaseGsonParser {
    @get:JvmName("gsonInstance")
    val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<out T>): T = gson.fromJson(json, clazz)

    @JvmStatic
    fun toJson(data: Any?): String = gson.toJson(data)
}
