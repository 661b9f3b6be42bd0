package app.promo.session

import app.payments.checkout.PaymentSdkClient
import com.library.zomato.ordering.data.PaymentsData
import com.library.zomato.ordering.newpromos.repo.model.PromoCartOrderRequestModel
import payments.zomato.commons.paymentkitutils.PaymentInstrument

/**
 * A singleton session holding promo checkout state.
 * It acts as a holder for data that is passed between different components.
 */
class PromoCheckoutSession {

    /**
     * Every field starts null and is filled by other components before use.
     */
    var promoCartOrderRequest: PromoCartOrderRequestModel? = null

    var paymentsData: PaymentsData? = null
    var paymentInstrument: PaymentInstrument? = null
    var orderId: String? = null
    var paymentSdkClient: PaymentSdkClient? = null

    var promoCode: String? = null

    /**
     * Holds one process-wide instance, created on the first getSession call. Its fields keep their
     * values across flows until a caller overwrites them.
     */
    companion object {
        private var instance: PromoCheckoutSession? = null

        /**
         * Declared nullable, so callers reach fields through ?. even though an instance is created
         * here.
         */
        fun getSession(): PromoCheckoutSession? {
            if (instance == null) {
                instance = PromoCheckoutSession()
            }
            return instance
        }
    }
}
