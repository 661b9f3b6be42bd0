/*
 * Combines five handler interfaces into one object through Kotlin class delegation. Each
 * interface's calls go to the matching constructor argument, and the router adds no logic or state
 * of its own.
 */
package payment.method.router

import payment.kit.flow.method.handlers.DefaultPaymentMethodHandler
import payment.kit.flow.method.handlers.EligibilityForPaymentHandler
import payment.kit.flow.method.handlers.PaymentInformationHandler
import payment.kit.flow.method.handlers.ProcessPaymentHandler
import payment.kit.flow.method.handlers.PromoBasedPaymentMethodHandler

/**
 * The handlers are public vals, so callers can also reach a handler directly. Changing one
 * behavior means passing a different implementation of that interface.
 */
class PaymentMethodRouter(val defaultPaymentMethodHandler: DefaultPaymentMethodHandler,
                          val processPaymentHandler: ProcessPaymentHandler,
                          val paymentInformationHandler: PaymentInformationHandler,
                          val eligibilityForPaymentHandler: EligibilityForPaymentHandler,
                          val promoBasedPaymentMethodHandler: PromoBasedPaymentMethodHandler) :
    DefaultPaymentMethodHandler by defaultPaymentMethodHandler,
    ProcessPaymentHandler by processPaymentHandler,
    PaymentInformationHandler by paymentInformationHandler,
    EligibilityForPaymentHandler by eligibilityForPaymentHandler,
    PromoBasedPaymentMethodHandler by promoBasedPaymentMethodHandler
