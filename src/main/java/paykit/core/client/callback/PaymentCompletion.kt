package paykit.core.client.callback

import android.content.Intent
import payments.zomato.commons.paymentkitutils.PaymentCompleteStatus

/** A payment's outcome; a pending one carries the page (intent) that the caller opens next. */
class PaymentCompletion(
    @JvmField val status: PaymentCompleteStatus,
    @JvmField val message: String? = null,
    @JvmField val intent: Intent? = null
)
