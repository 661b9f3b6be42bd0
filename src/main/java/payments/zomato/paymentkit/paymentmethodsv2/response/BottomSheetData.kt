package payments.zomato.paymentkit.paymentmethodsv2.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * What the promo payment methods sheet shows above its items: its title, and the headers (text and
 * colour) above the methods the promo takes and the ones it doesn't.
 */
class BottomSheetData(
    @field:Expose @field:SerializedName("title") val title: String? = null,
    @field:Expose @field:SerializedName("promo_eligible_subtext") val promoEligibleSubtext: String? = null,
    @field:Expose @field:SerializedName("promo_eligible_subtext_color") val promoEligibleSubtextColor: String? = null,
    @field:Expose @field:SerializedName("promo_ineligible_subtext") val promoInEligibleSubtext: String? = null,
    @field:Expose @field:SerializedName("promo_ineligible_subtext_color") val promoEnEligibleSubtextColor: String? = null,
    /** The sheet's height as a share of the screen's. */
    @field:Expose @field:SerializedName("height_ratio") val heightRatio: Double? = null
) : Serializable
