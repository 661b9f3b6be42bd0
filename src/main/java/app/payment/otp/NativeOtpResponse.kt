package app.payment.otp

/** The answer to resending an in-app payment OTP (resend_native_otp). */
class NativeOtpResponse
