package app.login.model

import com.zomato.loginkit.model.FailureReason

/**
 * A failed sign-in as the login screen is told it (BaseLoginActivity.onLoginFailed): why, the
 * exception behind it if any, the text to show and the server's status or the exception's message.
 */
data class LoginError(
    val reason: FailureReason,
    val exception: Exception?,
    val message: String?,
    val status: String?,
)

/** The e-mail that a login OTP goes to (the kit's request). */
typealias OtpData = app.kit.login.model.OtpData
