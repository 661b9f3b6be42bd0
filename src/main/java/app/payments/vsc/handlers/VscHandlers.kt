package app.payments.vsc.handlers

import android.content.Context
import android.content.Intent
import paykit.core.network.utils.JsonMapper
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.models.Response.MakePaymentTransaction
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import payments.zomato.paymentkit.paymentszomato.view.PaymentsActivity
import payments.zomato.paymentkit.visasingleclick.models.SingleClickParams

/**
 * Makes the page of a pending payment's next step: the payment kit's page for the flow (handle),
 * given the transaction and, where the step needs it, the payment request.
 */
open class FlowIntentHandler(private val handle: String) {
    fun createIntent(context: Context, transaction: MakePaymentTransaction): Intent =
        Intent(context, PaymentsActivity::class.java)
            .putExtra("handle", handle)
            .putExtra("page_data", transaction)

    fun createIntent(context: Context, paymentRequest: PaymentRequest, transaction: MakePaymentTransaction): Intent =
        createIntent(context, transaction).putExtra("payment_request", paymentRequest)
}

/** OTP verification at the card's bank. */
class VscCardHandler : FlowIntentHandler("page_otp_verification")

/** Bank transfer instructions. */
class VscEnrollmentHandler : FlowIntentHandler("page_bank_transfer")

/** Single-click card payment; keeps the token the backend returns for the card's next payments. */
class VscRepeatHandler : FlowIntentHandler("page_visa_single_click") {
    fun saveRepeatToken(context: Context, zCard: ZCard, token: String) {
        val params = zCard.vscRepeatUserData?.let { JsonMapper.gson.fromJson(it, SingleClickParams::class.java) }
        zCard.vscRepeatUserData = JsonMapper.gson.toJson(
            SingleClickParams(params?.status ?: "visa", token, params?.appId ?: context.packageName, params?.signedDeviceId, params?.accountToken)
        )
    }
}

/** OTP entered in the app. */
class VscTokenHandler : FlowIntentHandler("page_native_otp")

/** Payment in another app (UPI intent). */
class VscCertHandler : FlowIntentHandler("page_intent_flow")

/** Waiting while the backend polls the payment's status. */
class VscLimitHandler : FlowIntentHandler("page_direct_polling")

/** The payment provider's web page (checkout URL). */
class VscStatusHandler : FlowIntentHandler("page_redirection")
