package app.payment.methods

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The payment methods part of a country's payment details: which method's row is open and which
 * one is selected (their ids), as the none-eligible list shows them.
 */
class PaymentMethodsData(
    @field:Expose @field:SerializedName("expanded_option_id") private val expandedOptionId: String? = null,
    @field:Expose @field:SerializedName("selected_option_id") private val selectedOptionId: String? = null
) : Serializable {
    fun expandedOptionId(): String? = expandedOptionId
    fun selectedOptionId(): String? = selectedOptionId
}
