package app.common.payments.kit

import android.content.Context
import android.content.Intent
import app.payments.checkout.PaymentSdkClient
import payments.zomato.paymentkit.paymentszomato.model.PaymentMethodRequest

/** The payment kit's pages as a page opens them: the page's context, and the kit's client that builds their intents. */
class PaymentsKitHelper(val context: Context, private val client: PaymentSdkClient) {
    /** The payment options page, for the cart's amount and details. */
    fun getPaymentMethodIntent(context: Context, request: PaymentMethodRequest): Intent = client.createPaymentOptionsIntent(context, request)
}
