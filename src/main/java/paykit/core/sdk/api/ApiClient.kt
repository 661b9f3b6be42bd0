package paykit.core.sdk.api

import app.network.api.service.ServiceFactory
import app.payment.api.PaymentApi

/** The payment kit's backend service, on the app's backend. */
object ApiClient {
    @JvmStatic
    fun instance(): PaymentApi = ServiceFactory.create(PaymentApi::class.java)
}
