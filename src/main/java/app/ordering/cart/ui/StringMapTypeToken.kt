/*
 * Gson type token for deserializing JSON into a String-to-String map.
 */
package app.ordering.cart.ui

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>()
