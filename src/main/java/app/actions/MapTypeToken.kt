/*
 * Captures Map<String, String> as a reified generic type for Gson.
 */
package app.actions

import com.google.gson.reflect.TypeToken

internal class MapTypeToken : TypeToken<Map<String, String>>()
