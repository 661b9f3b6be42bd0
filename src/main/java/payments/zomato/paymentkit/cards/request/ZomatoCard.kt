package payments.zomato.paymentkit.cards.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A card that the add-card page saved, as it hands it back (extra "card"). */
class ZomatoCard(
    @field:Expose @field:SerializedName("card_id") val cardId: Int = 0,
    @field:Expose @field:SerializedName("card_name") val cardName: String? = null,
    @field:Expose @field:SerializedName("last_four_digits") val lastFourDigits: String? = null,
    @field:Expose @field:SerializedName("first_six_digits") val firstSixDigits: String? = null,
    @field:Expose @field:SerializedName("card_token") val cardToken: String? = null,
    @field:Expose @field:SerializedName("img_url") val imageUrl: String? = null
) : Serializable
