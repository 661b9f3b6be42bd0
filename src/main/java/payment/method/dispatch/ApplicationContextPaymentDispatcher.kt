/*
 * Fills in every hook of PaymentMethodDispatcher by forwarding to builders on
 * PaymentRegistries.methodRegistry, so dispatch() returns whatever parameter object that registry
 * builds for the chosen path. Callers construct it and call dispatch(), and the base class picks
 * the hook. Each hook reads only the request, the instrument and the application context fixed at
 * construction, and nothing here changes after that.
 */
package payment.method.dispatch

import android.content.Context

import app.payments.checkout.PaymentRegistries

import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.paymentmethods.model.data.ZUpi
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import payments.zomato.paymentkit.payondelivery.ZPayOnDelivery
import payments.zomato.paymentkit.upicollect.dto.model.ZUPICollect
import payments.zomato.paymentkit.wallets.ZWallet

class ApplicationContextPaymentDispatcher(
    ctx: Context,
    paymentRequest: PaymentRequest,
    paymentInstrument: PaymentInstrument
) : PaymentMethodDispatcher<Any?>(paymentRequest, paymentInstrument) {
    val request: PaymentRequest = paymentRequest
    val instrument: PaymentInstrument = paymentInstrument
    /**
     * Keeps the application context rather than the passed one, because ctx is not a property;
     * only the card and zero-amount builders receive it.
     */
    val appContext = ctx.applicationContext
    
    /**
     * The cast throws when defaultObject is null or not a ZCard. The wallet, UPI, pay-on-delivery
     * and UPI-collect hooks cast the same way, so the method type and the default object must
     * agree.
     */
    override fun forCard(): Any? =
        PaymentRegistries.methodRegistry.buildCardParams(
            appContext,
            request,
            instrument.defaultObject as ZCard
        )
    /**
     * Net banking and redirect hooks pass the whole instrument with no cast, so no particular
     * defaultObject type is required on these paths.
     */
    override fun forNetBanking(): Any? =
        PaymentRegistries.methodRegistry.buildBankParams(request, instrument)
    override fun forWallet(): Any? =
        PaymentRegistries.methodRegistry.buildWalletParams(
            request,
            instrument.defaultObject as ZWallet
        )
    override fun forUpi(): Any? =
        PaymentRegistries.methodRegistry.buildUpiParams(
            request,
            instrument.defaultObject as ZUpi
        )
    override fun forRedirectMethods(): Any? =
        PaymentRegistries.methodRegistry.buildSubtypeParams(request, instrument)
    override fun forPayOnDelivery(): Any? =
        PaymentRegistries.methodRegistry.buildPayOnDeliveryParams(
            request,
            instrument.defaultObject as ZPayOnDelivery
        )
    override fun forUpiCollect(): Any? =
        PaymentRegistries.methodRegistry.buildUpiCollectParams(
            request,
            instrument.defaultObject as ZUPICollect
        )
    override fun forCreditsCovered(): Any? =
        PaymentRegistries.methodRegistry.credits.buildRequestParams(request)

    override fun forZeroAmount(): Any? =
        PaymentRegistries.methodRegistry.zeroAmount.buildInstrumentParams(appContext, request, instrument)
}
