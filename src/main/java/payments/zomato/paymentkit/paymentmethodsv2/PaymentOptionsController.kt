package payments.zomato.paymentkit.paymentmethodsv2

import okhttp3.FormBody
import okhttp3.RequestBody

/** The payment options page's actions on its view model, as the rows' menus call them. */
class PaymentOptionsController(val viewModel: PaymentOptionsViewModel) {

    /** The request that changes a saved method: its id and type, and the action ("remove"). */
    fun buildRemoveRequest(paymentMethodId: String, paymentMethodType: String, action: String): RequestBody =
        FormBody.Builder()
            .add("payment_method_id", paymentMethodId)
            .add("payment_method_type", paymentMethodType)
            .add("action", action)
            .build()
}
