package com.library.zomato.ordering.menucart.viewmodels

import payments.zomato.commons.paymentkitutils.PaymentInstrument

/** The payment method that the cart's button shows beside its step. */
data class CartButtonPaymentData(val paymentInstrument: PaymentInstrument)
