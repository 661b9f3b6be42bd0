package com.zomato.ui.lib.uitracking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One tracking entry that the backend sends with a page's data: the table its events go to, the
 * payload common to them (JSON) and the payload of each trigger (JSON).
 */
class TrackingData(
    @SerializedName("table_name") val tableName: String? = null,
    @SerializedName("payload") var commonPayload: String? = null,
    @SerializedName("event_names") val eventNames: EventNames? = null
) : Serializable {

    /** The JSON payload for each trigger: tap, impression, or any other trigger by its name. */
    class EventNames(
        @SerializedName("tap") val tap: String? = null,
        @SerializedName("impression") val impression: String? = null,
        @SerializedName("others") val others: Map<String, String>? = null
    ) : Serializable {
        fun getPayload(trigger: String): String? = when (trigger) {
            "tap" -> tap
            "impression" -> impression
            else -> others?.get(trigger)
        }
    }
}
