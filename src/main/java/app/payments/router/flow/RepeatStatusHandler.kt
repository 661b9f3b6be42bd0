package app.payments.router.flow

import payment.kit.flow.method.handlers.PromoBasedPaymentMethodHandler

/** The router's promo-based step; nothing asks it for anything yet. */
class RepeatStatusHandler : PromoBasedPaymentMethodHandler
