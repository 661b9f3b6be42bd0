package payments.zomato.paymentkit.visasingleclick.models

import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import java.io.Serializable

/** The single-click card payment page's argument: the card's instrument, the request and the extra parameters. */
class VSCPaymentInitModel(
    val paymentInstrument: PaymentInstrument,
    val paymentRequest: PaymentRequest,
    val map: HashMap<String, String>?
) : Serializable
