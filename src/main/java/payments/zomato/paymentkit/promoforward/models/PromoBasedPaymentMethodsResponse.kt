/*
 * Carries the promo-based payment methods response: a flow type, section data for the none, single
 * and multiple eligible cases, and optional bottom-sheet display data, all nullable.
 */
package payments.zomato.paymentkit.promoforward.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import payments.zomato.paymentkit.paymentmethodsv2.response.BottomSheetData
import payments.zomato.paymentkit.paymentmethodsv2.response.SectionDataItem

/**
 * Serializable so the whole response can go into a Bundle, as MultipleEligibleFragment reads it
 * under the multiple_eligible_data key.
 */
class PromoBasedPaymentMethodsResponse(
    @Expose @SerializedName("flow_type") val flowType: String?,
    @Expose @SerializedName("none_eligible_data") val noneEligibleData: SectionDataItem?,
    @Expose @SerializedName("single_eligible_data") val singleEligibleData: SectionDataItem?,
    @Expose @SerializedName("multiple_eligible_data") val multipleEligibleData: List<SectionDataItem>?,
    @Expose @SerializedName("bottom_sheet_data") val bottomSheetDisplayData: BottomSheetData?
) : Serializable
