/*
 * Gson type token for Map<String, String>, used to parse form-encoded post bodies.
 */
package app.ordering.share

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>()
