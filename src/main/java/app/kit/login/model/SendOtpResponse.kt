package app.kit.login.model

/** The answer to sending a phone OTP. */
class SendOtpResponse : LoginResponse()
