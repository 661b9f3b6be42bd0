package paykit.core.sdk.flow.state

import android.content.Context
import app.payment.models.makepayment.MakePaymentResponse
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

/** A pending payment's state, from which the page of its next step is made. */
class PaymentFlowState(
    @JvmField val context: Context,
    @JvmField val statusDetails: MakePaymentResponse.StatusDetails,
    @JvmField val paymentRequest: PaymentRequest
)
