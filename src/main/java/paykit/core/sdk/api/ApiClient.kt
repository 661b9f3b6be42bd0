package paykit.core.sdk.api

import app.network.api.service.ServiceFactory
import app.payment.api.PaymentApi
import payments.zomato.clientbridge.PaymentsTracker
import payments.zomato.clientbridge.TokenFetcher
import payments.zomato.paymentkit.paymentszomato.model.EnvironmentData

/**
 * The payment kit's backend service, on the app's backend, and the configuration of the last
 * payment client that was initialised (`PaymentSdkClient.initialize` sets these).
 */
object ApiClient {
    @JvmField var service: PaymentApi? = null
    @JvmField var tokenFetcher: TokenFetcher? = null
    @JvmField var countryId: String? = null
    @JvmField var accessToken: String? = null
    @JvmField var serviceType: String? = null
    @JvmField var paymentsTracker: PaymentsTracker? = null
    @JvmField var environmentData: EnvironmentData? = null
    @JvmField var source: String? = null

    @JvmStatic
    fun instance(): PaymentApi = ServiceFactory.create(PaymentApi::class.java)

    /** The client's service, once a client has set it up; else the app backend's. */
    @JvmStatic
    fun paymentsService(): PaymentApi = service ?: instance()
}
