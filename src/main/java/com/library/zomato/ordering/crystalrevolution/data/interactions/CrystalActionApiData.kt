package com.library.zomato.ordering.crystalrevolution.data.interactions

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An order page action that the server performs: its postback params and the query params to send. */
data class CrystalActionApiData(
    @SerializedName("postback_params") val postbackParams: String? = null,
    @SerializedName("get_params") val getParams: HashMap<String, String>? = null
) : Serializable
