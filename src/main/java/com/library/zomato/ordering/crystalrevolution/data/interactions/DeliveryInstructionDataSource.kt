/*
 * Lists the places delivery instructions are opened from; Gson reads and writes each constant by
 * its SerializedName string.
 */
package com.library.zomato.ordering.crystalrevolution.data.interactions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * value repeats each constant's serialized name, so code can get the wire string without going
 * through Gson.
 */
enum class DeliveryInstructionDataSource (val value: String?) {
    @Expose @SerializedName("O2_CART") CART("O2_CART"),
    @Expose @SerializedName("O2_CRYSTAL") CRYSTAL("O2_CRYSTAL"),
    @Expose @SerializedName("NUTRITION_CART") NUTRITION_CART("NUTRITION_CART"),
    @Expose @SerializedName("NUTRITION_CRYSTAL") NUTRITION_CRYSTAL("NUTRITION_CRYSTAL"),
    @Expose @SerializedName("ADDRESS_BOOK") ADDRESS_BOOK("ADDRESS_BOOK")
}
