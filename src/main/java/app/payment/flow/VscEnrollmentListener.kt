/*
 * Carries a VSC enrollment result back into the default payment flow started by
 * DefaultPaymentHandler. zCard is the card object taken from the response body, so changes made to
 * it here are already in that body when notifyPaymentResult reads it. Each of the three listener
 * methods ends with exactly one call to notifyPaymentResult.
 */
package app.payment.flow

import android.content.Context
import paykit.core.client.callback.PaymentCallback
import paykit.core.network.utils.JsonMapper
import app.payment.models.defaultpayment.PaymentMethodsResponse
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.visasingleclick.models.SingleClickParams
import payments.zomato.vsckit.client.VSCListener
import payments.zomato.vsckit.models.EnrollmentData
import retrofit2.Response

/**
 * Receives the VSC enrollment outcome for the default card, updates the card
 * accordingly and then reports the default payment method to the callback.
 */
class VscEnrollmentListener(
    val handler: DefaultPaymentHandler,
    val zCard: ZCard,
    val callback: PaymentCallback,
    val response: Response<PaymentMethodsResponse>,
    val context: Context
) : VSCListener.EnrollmentListener {

    override fun onEnrolled(enrollmentData: EnrollmentData) {
        // Stores the enrollment's signed device id and encrypted token, serialized to JSON with
        // the shared Gson instance, as the card's repeat data.
        val builder = SingleClickParams(
            status = "visa",
            repeatToken = "0",
            appId = context.applicationContext.packageName,
            signedDeviceId = enrollmentData.signedDeviceId,
            accountToken = enrollmentData.encryptedToken
        )
        zCard.vscRepeatUserData = JsonMapper.gson.toJson(builder)
        DefaultPaymentHandler.notifyPaymentResult(handler, callback, response)
    }

    override fun onCancelled() {
        zCard.shouldAskForVSCConsent = true
        DefaultPaymentHandler.notifyPaymentResult(handler, callback, response)
    }

    /**
     * An enrollment error leaves the card unchanged and reports the default payment method as the
     * server returned it.
     */
    override fun onEnrollmentError(message: String) {
        DefaultPaymentHandler.notifyPaymentResult(handler, callback, response)
    }
}
