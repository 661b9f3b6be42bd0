package com.zomato.loginkit

/**
 * The way a sign-in was started. The order counts: SourceLoginCallback reports a start only for
 * ordinals 1 to 4, and OTP, first, reports its own start in OtpLoginCallback.
 */
enum class LoginSource {
    OTP,
    EMAIL_LOGIN,
    EMAIL_SIGN_UP,
    FACEBOOK,
    GOOGLE
}
