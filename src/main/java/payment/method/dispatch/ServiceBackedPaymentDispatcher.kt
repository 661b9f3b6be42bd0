/*
 * Implements every PaymentMethodDispatcher hook by asking a per-method registry under
 * PaymentRegistries.methodRegistry to create an item for the chosen path. It passes the stored
 * context, the method-specific object and the request. Callers construct it and call dispatch(),
 * and the base class picks the hook from the amount, the credits and the method type.
 */
package payment.method.dispatch

import android.content.Context

import app.payments.checkout.PaymentRegistries

import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.banks.ZBank
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.paymentmethods.model.data.ZUpi
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import payments.zomato.paymentkit.payondelivery.ZPayOnDelivery
import payments.zomato.paymentkit.upicollect.dto.model.ZUPICollect
import payments.zomato.paymentkit.wallets.ZWallet

/**
 * Stores the caller's context as passed, unlike the application-context dispatcher, and hands it
 * to every create*Item call, including credits.
 */
class ServiceBackedPaymentDispatcher(
    val context: Context,
    paymentRequest: PaymentRequest,
    paymentInstrument: PaymentInstrument
) : PaymentMethodDispatcher<Any?>(paymentRequest, paymentInstrument) {
    val request: PaymentRequest = paymentRequest
    val instrument: PaymentInstrument = paymentInstrument

    /**
     * The cast throws when defaultObject is null or not a ZCard. The other casting hooks behave
     * the same, so the method type and the default object must match.
     */
    override fun forCard(): Any? =
        PaymentRegistries.methodRegistry.cards.createCardItem(context, instrument.defaultObject as ZCard, request)

    /**
     * Here net banking needs defaultObject to be a ZBank, whereas the application-context
     * dispatcher passes the whole instrument. bank_transfer instruments also reach this hook.
     */
    override fun forNetBanking(): Any? =
        PaymentRegistries.methodRegistry.netBanking.createBankItem(context, instrument.defaultObject as ZBank, request)

    override fun forWallet(): Any? =
        PaymentRegistries.methodRegistry.wallets.createWalletItem(context, instrument.defaultObject as ZWallet, request)

    override fun forUpi(): Any? =
        PaymentRegistries.methodRegistry.upi.createUpiItem(context, instrument.defaultObject as ZUpi, request)

    override fun forRedirectMethods(): Any? =
        PaymentRegistries.methodRegistry.redirects.createSubtypeItem(context, instrument, request)

    override fun forPayOnDelivery(): Any? =
        PaymentRegistries.methodRegistry.deliveries.createPayOnDeliveryItem(context, instrument.defaultObject as ZPayOnDelivery, request)

    override fun forUpiCollect(): Any? =
        PaymentRegistries.methodRegistry.upiCollect.createUpiCollectItem(context, instrument.defaultObject as ZUPICollect, request)

    override fun forCreditsCovered(): Any? =
        PaymentRegistries.methodRegistry.credits.createRequestItem(context, request)

    /**
     * Receives the whole instrument, not its default object, as the redirect hook does, so it does
     * not depend on defaultObject's type.
     */
    override fun forZeroAmount(): Any? =
        PaymentRegistries.methodRegistry.zeroAmount.createInstrumentItem(context, instrument, request)
}
