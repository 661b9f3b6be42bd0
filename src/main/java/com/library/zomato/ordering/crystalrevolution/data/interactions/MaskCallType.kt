/*
 * Gson maps the JSON strings RIDER and RESTAURANT to these constants; the type argument is not
 * kept as a property.
 */
package com.library.zomato.ordering.crystalrevolution.data.interactions

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class MaskCallType(type: String?) : Serializable {
    @SerializedName("RIDER") RIDER("RIDER") ,
    @SerializedName("RESTAURANT") RESTAURANT("RESTAURANT")
}
