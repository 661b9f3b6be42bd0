/*
 * Implements the payment bridge by reading checkout data from the shared PromoCheckoutSession
 * singleton and wrapping it with the order id into a promo payment request. After initializing the
 * SDK client, it hands that request and the session's instrument to the repeat registry. Readiness
 * comes only from the constructor flag, and instrument lookup is delegated to the client.
 */
package app.promo.payment

import android.content.Context
import android.content.Intent
import app.payments.checkout.PaymentSdkClient
import app.promo.session.PromoCheckoutSession
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.PaymentMethodRequest
import payments.zomato.paymentkit.paymentszomato.model.PromoBasedPaymentMethodRequest
import paymentkit.listeners.PromoListener
import app.payments.checkout.PaymentRegistries

class PromoPaymentBridge(
    private val isAutoSelectEnabled: Boolean,
     private val paymentSdkClient: PaymentSdkClient
) : PaymentSdkBridge {
    override suspend fun startPaymentFlow(context: Context, orderId: String, listener: PromoListener) {
        val currentSession = PromoCheckoutSession.getSession()
        // If the session has no payments data, every field below becomes null and the request is
        // still built.
        val paymentsData = currentSession?.paymentsData
        val amount = paymentsData?.amount?.toString()
        val cityId = paymentsData?.cityId?.toString()
        // The local named address holds the session's email value.
        val address = paymentsData?.email
        val onlinePaymentFlag = paymentsData?.onlinePaymentFlag?.toString()
        val additionalParams = paymentsData?.additionalParams
        val phone = paymentsData?.phone
        val userData = paymentsData?.userData
        val subscriptionSupport=paymentsData?.subscriptionSupport
        val requestData= PromoBasedPaymentMethodRequest(orderId,
            PaymentMethodRequest(amount,
                cityId,phone,
                subscriptionSupport,
                userData,
                additionalParams,
                null,
                address,
                onlinePaymentFlag))
        val instrument = PromoCheckoutSession.getSession()?.paymentInstrument
        paymentSdkClient.initialize()
        // The listener is told to show loading before the registry takes over the flow.
        listener.loading()
        PaymentRegistries.repeatRegistry.handle(context, requestData, listener,instrument)
    }

    override fun isPaymentReady(): Boolean = isAutoSelectEnabled

    override fun getPaymentInstrument(data: Intent): PaymentInstrument? {
        return paymentSdkClient.getPaymentInstrument(data)
    }
}
