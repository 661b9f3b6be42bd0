/*
 * Gson model of a saved card; each JSON field is matched by its SerializedName. Because every
 * constructor parameter has a default, Kotlin generates a no-argument constructor, so a key absent
 * from the JSON keeps its default (for example cvvLength 3, lastFourDigits ""). The class is
 * Serializable, so a card can go into an intent extra or be wrapped, as CardRecacheModel does, for
 * the CVV re-cache page.
 */
package payments.zomato.paymentkit.cards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import payments.zomato.paymentkit.visasingleclick.models.VSCInfo
import java.io.Serializable

/** A saved card of the user, as the payment methods list sends it. */
class ZCard(
    @field:Expose @field:SerializedName("card_id") val cardId: Int = 0,
    @field:Expose @field:SerializedName("card_name") val cardName: String? = null,
    @field:Expose @field:SerializedName("last_four_digits") val lastFourDigits: String = "",
    @field:Expose @field:SerializedName("first_six_digits") val firstSixDigits: String? = null,
    @field:Expose @field:SerializedName("card_token") val cardToken: String? = null,
    @field:Expose @field:SerializedName("retain") val retainCard: Int = 0,
    @field:Expose @field:SerializedName("cvv_length") val cvvLength: Int = 3,
    @field:Expose @field:SerializedName("is_recache") val isRecache: Boolean = false,
    @field:Expose @field:SerializedName("touch_point_eligible") val isTouchPointEligible: Boolean = false,
    @field:Expose @field:SerializedName("vsc_eligible") val isVSCEligible: Boolean = false,
    @field:Expose @field:SerializedName("payments_user_id") val paymentsUserId: String? = null,
    @field:Expose @field:SerializedName("img_url") val imageUrl: String? = null,
    @field:Expose @field:SerializedName("subtitle") val subtitle: String? = null,
    @field:Expose @field:SerializedName("subtitle_color") val subtitleColor: String? = null,
    @field:Expose @field:SerializedName("description") val description: String? = null,
    @field:Expose @field:SerializedName("description_color") val descriptionColor: String? = null,
    @field:Expose @field:SerializedName("status") val status: Int? = null,
    @field:Expose @field:SerializedName("vsc_info") val vscInfo: VSCInfo? = null
) : Serializable {
    /** Set once the card is enrolled for single-click payments (the enrollment's JSON). */
    var vscRepeatUserData: String? = null
    // This flag is false on every new card and changes only when code assigns it after
    // construction. It is a mutable property outside the constructor and has no SerializedName
    // key.
    var shouldAskForVSCConsent: Boolean = false
}
