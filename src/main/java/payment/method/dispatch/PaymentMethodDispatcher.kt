/*
 * Picks one of nine payment-path hooks from a request and an instrument and returns that hook's
 * result, so subclasses only supply what each path yields. The amount is checked first, then the
 * credits, and only then paymentMethodType, so a zero-amount or credit-covered payment never
 * reaches the method-type branches.
 */
package payment.method.dispatch

import f9.v.b.p

import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

import payment.kit.flow.types.PaymentMethodTypes

abstract class PaymentMethodDispatcher<T>(
    val paymentRequest: PaymentRequest,
    val paymentInstrument: PaymentInstrument
) {
    // A zero amount or an amount fully covered by credits wins over the instrument's method type.
    fun dispatch(): T {
        // This is an exact float equality, so only a result of exactly 0.0F takes this path.
        // Because it is tested before credits, amount 0 with credits 0 goes to forZeroAmount.
        return if (p.parseAmount(paymentRequest.amount) == 0.0F) {
            forZeroAmount()
        } else if (p.parseAmount(paymentRequest.amount) - p.parseAmount(paymentRequest.credits) <= 0) {
            // Credits cover the amount, e.g. amount 100 with credits 100 gives 0, and credits 150
            // gives -50.
            forCreditsCovered()
        } else when (paymentInstrument.paymentMethodType) {
            "card" -> forCard()
            "netbanking",
            "bank_transfer" -> forNetBanking()
            "wallet" -> forWallet()
            "upi" -> forUpi()
            in PaymentMethodTypes.REDIRECT_METHODS -> forRedirectMethods()
            "upi_collect" -> forUpiCollect()
            "pay_on_delivery" -> forPayOnDelivery()
            else -> throw RuntimeException("[CRASH] ambiguous payment method type")
        }
    }

    abstract fun forCard(): T
    abstract fun forNetBanking(): T
    abstract fun forWallet(): T
    abstract fun forUpi(): T
    abstract fun forRedirectMethods(): T
    abstract fun forUpiCollect(): T
    abstract fun forCreditsCovered(): T
    abstract fun forPayOnDelivery(): T
    abstract fun forZeroAmount(): T
}
