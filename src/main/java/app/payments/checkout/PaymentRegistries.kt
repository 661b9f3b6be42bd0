/*
 * Holds three handler bundles that live for the whole process and are built once, the first time
 * the object is touched. PaymentSdkClient calls into them. methodRegistry turns the payment page's
 * objects into PaymentInstruments and checks whether a card is eligible. repeatRegistry creates
 * sessions, builds payloads, looks up the default method and processes payments. vscRegistry is
 * assembled from the VSC handlers. A small form helper adds fields only when they have content.
 */
package app.payments.checkout

import app.payments.handlers.PaymentApiClient
import app.payment.handlers.impl.BankPaymentHelper
import app.payment.handlers.impl.BankTransferHelper
import app.payment.handlers.impl.CardPaymentHelper
import app.payment.handlers.impl.GenericMethodHandlerImpl
import app.payment.handlers.impl.PayOnDeliveryHandlerImpl
import app.payment.handlers.impl.PaymentInstrumentMapper
import app.payment.handlers.impl.UpiCollectHandlerImpl
import app.payment.handlers.impl.UpiHandlerImpl
import app.payment.handlers.impl.WalletHandlerImpl
import app.payment.handlers.impl.WalletPaymentHelper
import app.payment.handlers.impl.ZeroAmountHandlerImpl
import payment.method.router.PaymentMethodRouter
import app.payment.flow.DefaultPaymentHandler
import app.payment.flow.PaymentJsonBuilder
import app.payment.flow.PaymentSessionFactory
import app.payments.router.flow.RepeatPaymentHandler
import app.payments.router.flow.RepeatStatusHandler
import app.payments.vsc.PaymentIntentFactory
import app.payments.vsc.handlers.VscCardHandler
import app.payments.vsc.handlers.VscCertHandler
import app.payments.vsc.handlers.VscEnrollmentHandler
import app.payments.vsc.handlers.VscLimitHandler
import app.payments.vsc.handlers.VscRepeatHandler
import app.payments.vsc.handlers.VscStatusHandler
import app.payments.vsc.handlers.VscTokenHandler
import okhttp3.FormBody

internal object PaymentRegistries {

    @JvmField
    val methodRegistry: PaymentApiClient

    @JvmField
    val vscRegistry: PaymentIntentFactory

    @JvmField
    val repeatRegistry: PaymentMethodRouter

    /**
     * Adds the pair only when both key and value are non-null and not blank. For example, key
     * "upi" with value " " is skipped, so this helper never adds an empty field.
     */
    fun addIfNotBlank(builder: FormBody.Builder, key: String?, `val`: String?) {
        if (!key.isNullOrBlank() && !`val`.isNullOrBlank()) {
            builder.add(key, `val`)
        }
    }

    /**
     * Runs on first access to PaymentRegistries. Every handler is a fresh instance built without
     * arguments and shared by all PaymentSdkClient instances from then on.
     */
    init {
        methodRegistry = PaymentApiClient(
                CardPaymentHelper(),
                BankPaymentHelper(),
                BankTransferHelper(),
                WalletHandlerImpl(),
                UpiHandlerImpl(),
                UpiCollectHandlerImpl(),
                GenericMethodHandlerImpl(),
                WalletPaymentHelper(),
                PaymentInstrumentMapper(),
                ZeroAmountHandlerImpl(),
                PayOnDeliveryHandlerImpl()
        )
        vscRegistry = PaymentIntentFactory(
                VscCardHandler(),
                VscEnrollmentHandler(),
                VscRepeatHandler(),
                VscTokenHandler(),
                VscCertHandler(),
                VscLimitHandler(),
                VscStatusHandler()
        )
        repeatRegistry = PaymentMethodRouter(
                DefaultPaymentHandler(),
                RepeatPaymentHandler(),
                PaymentJsonBuilder(),
                PaymentSessionFactory(),
                RepeatStatusHandler()
        )
    }
}
