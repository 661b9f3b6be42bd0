package com.zomato.android.book.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A restaurant's table-booking settings (GET book/config): the party sizes it takes, how many days ahead it
 * books ("" for the default), how its times are offered ("timeslot", or "session" with its sessions), its notice
 * and the phone country of its guests' numbers.
 */
class ConfigResponse(@SerializedName("restaurant_notice") val restaurantNotice: String? = null,
                     @SerializedName("phone_iso_code") val phoneIsoCode: String? = null,
                     @SerializedName("phone_country_id") val phoneCountryId: Int = 0,
                     @SerializedName("country_flag_url") val countryFlagUrl: String? = null,
                     @SerializedName("max_advance_reservation") val maxAdvanceReservation: String? = null,
                     @SerializedName("slot_type") val slotType: String? = null,
                     @SerializedName("min_party_size") val defaultMinPartySize: Int = 1,
                     @SerializedName("max_party_size") val defaultMaxPartySize: Int = 1,
                     @SerializedName("slot_sessions") val slotSessions: List<SlotSession>? = null) : Serializable

/** A part of the day a restaurant books in (e.g. lunch): its name and its first and last times ("HH:mm:ss"). */
class SlotSession(@SerializedName("name") val name: String? = null,
                  @SerializedName("start") val start: String? = null,
                  @SerializedName("end") val end: String? = null) : Serializable
