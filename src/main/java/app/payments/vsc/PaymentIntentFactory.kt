package app.payments.vsc

import app.payments.vsc.handlers.VscCardHandler
import app.payments.vsc.handlers.VscCertHandler
import app.payments.vsc.handlers.VscEnrollmentHandler
import app.payments.vsc.handlers.VscLimitHandler
import app.payments.vsc.handlers.VscRepeatHandler
import app.payments.vsc.handlers.VscStatusHandler
import app.payments.vsc.handlers.VscTokenHandler

/** The pages of a pending payment's next step, one per flow type. */
class PaymentIntentFactory(
    val otpVerification: VscCardHandler,
    val bankTransfer: VscEnrollmentHandler,
    val visaSingleClick: VscRepeatHandler,
    val nativeOtp: VscTokenHandler,
    val fallback: VscCertHandler,
    val directPolling: VscLimitHandler,
    val redirection: VscStatusHandler
)
