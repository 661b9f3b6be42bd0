package com.zomato.ui.lib.payments

/** The payment that a page started and not yet finished; a page that closes clears it. */
class DefaultPaymentHandler private constructor() {
    var pendingPayment: Any? = null

    fun clear() {
        pendingPayment = null
    }

    companion object {
        @JvmStatic
        val instance = DefaultPaymentHandler()
    }
}
