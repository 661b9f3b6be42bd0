package payments.zomato.paymentkit.visasingleclick.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A saved card's single-click texts: what the sheet that disables single-click payments shows. */
class VSCInfo(
    @field:Expose @field:SerializedName("vsc_disabling_data") val vscDisablingData: VSCDisablingData? = null,
    @field:Expose @field:SerializedName("vsc_response_version") val vscReponseVersion: String? = null,
    @field:Expose @field:SerializedName("vsc_tnc_data") val vscTermsAndConditionsData: VSCTermsAndConditionsData? = null,
    @field:Expose @field:SerializedName("visa_data") val visaData: VisaData? = null,
    @field:Expose @field:SerializedName("vsc_consent_box") val vscConsentBox: VSCConsentBox? = null,
    @field:Expose @field:SerializedName("vsc_consent_box_v2") val vscConsentBoxV2: VSCConsentBox? = null,
    @field:Expose @field:SerializedName("vsc_promotion_message") val vscPromotionMessage: String? = null,
    @field:Expose @field:SerializedName("vsc_enrolled_data") val vscEnrolledData: VSCTextData? = null,
    @field:Expose @field:SerializedName("vsc_eligible_data") val vscEligibleData: VSCTextData? = null,
    @field:Expose @field:SerializedName("vsc_transaction_data") val vscTransactionData: VSCTransactionData? = null
) : Serializable {

    /** What the single-click payment page says: the repeat user's line, its first line, and the enabling line. */
    class VSCTransactionData(
        @field:Expose @field:SerializedName("repeat_message") val repeatMessage: String? = null,
        @field:Expose @field:SerializedName("message1") val message1: String? = null,
        @field:Expose @field:SerializedName("enabling_message") val enablingMessage: String? = null
    ) : Serializable

    /** A line about the card's single-click state (enrolled, or eligible), in its colour. */
    class VSCTextData(
        @field:Expose @field:SerializedName("text") val text: String? = null,
        @field:Expose @field:SerializedName("color") val color: String? = null
    ) : Serializable

    /** The single-click programme's terms page. */
    class VSCTermsAndConditionsData(
        @field:Expose @field:SerializedName("terms_url") val termsUrl: String? = null
    ) : Serializable

    /** The card network's logo and its "powered by" line. */
    class VisaData(
        @field:Expose @field:SerializedName("img_url") val imageUrl: String? = null,
        @field:Expose @field:SerializedName("powered_by_text") val poweredByText: String? = null
    ) : Serializable

    /** The consent box that asks to enrol the card for single-click payments (v1 or v2 wording). */
    class VSCConsentBox(
        @field:Expose @field:SerializedName("title") val title: String? = null,
        @field:Expose @field:SerializedName("line1") val line1: String? = null,
        @field:Expose @field:SerializedName("line2") val line2: String? = null,
        @field:Expose @field:SerializedName("details_text") val detailsText: String? = null
    ) : Serializable

    class VSCDisablingData(
        @field:Expose @field:SerializedName("disabling_text") val disablingText: String? = null,
        @field:Expose @field:SerializedName("disabling_info_messages") val disablingInfoMessages: List<DisablingInfoMessage?>? = null,
        @field:Expose @field:SerializedName("positive_button_text") val positiveButtonText: String? = null,
        @field:Expose @field:SerializedName("negative_button_text") val negativeButtonText: String? = null
    ) : Serializable

    class DisablingInfoMessage(
        @field:Expose @field:SerializedName("img_url") val imageUrl: String? = null,
        @field:Expose @field:SerializedName("message") val message: String? = null
    ) : Serializable
}
