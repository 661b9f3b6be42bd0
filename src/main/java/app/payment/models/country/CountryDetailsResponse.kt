/*
 * Holds the payment methods part of the country details answer; paymentMethodsData() returns null
 * when the JSON has no payment_methods_data.
 */
package app.payment.models.country

import app.payment.methods.PaymentMethodsData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The payment details of the user's country (get_country_details). */
class CountryDetailsResponse {
    @SerializedName("payment_methods_data")
    @Expose
    private val paymentMethodsData: PaymentMethodsData? = null

    fun paymentMethodsData(): PaymentMethodsData? = paymentMethodsData
}
