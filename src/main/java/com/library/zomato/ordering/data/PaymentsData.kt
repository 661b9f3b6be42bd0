package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The order's payment details that the cart reply carries and the payment pages are opened with. */
class PaymentsData(
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("city_id") val cityId: Int? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("online_payment_flag") val onlinePaymentFlag: Int? = null,
    @SerializedName("additional_params") val additionalParams: String? = null,
    @SerializedName("user_data") val userData: String? = null,
    @SerializedName("subscription_support") val subscriptionSupport: String? = null,
    /** The payment methods this order allows or refuses (by method type), each with the dialog that says so. */
    @SerializedName("payments_error_map") val paymentsErrorMap: PaymentsErrorMap? = null
) : Serializable {
    class PaymentsErrorMap(
        @SerializedName("allowed_payment_method") val allowedPaymentMethod: Map<String?, ErrorData>? = null,
        @SerializedName("disallowed_payment_method") val disallowedPaymentMethod: Map<String?, ErrorData>? = null
    ) : Serializable

    class ErrorData(
        @SerializedName("title") val title: String? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("continue_title") val continueTitle: String? = null,
        @SerializedName("close_title") val closeTitle: String? = null
    ) : Serializable
}
