package com.library.zomato.ordering.polling

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * How a screen polls the server: the call (url and its params, a JSON object of strings), the
 * delay before the first call and between calls, and the state to show when a call fails.
 */
class PollDataConfig(
    @SerializedName("api_data") val apiData: ApiData? = null,
    @SerializedName("poll_delay_in_seconds") val pollDelayInSeconds: Long? = null,
    @SerializedName("poll_interval_in_seconds") val pollIntervalInSeconds: Long? = null,
    @SerializedName("failure_state") val failureState: String? = null
) : Serializable {
    class ApiData(
        @SerializedName("url") val url: String? = null,
        @SerializedName("params") val params: String? = null
    ) : Serializable
}
