package app.kit.login.model

// What the login steps send.

/** A phone number to send an OTP to. */
class SendOtpRequest(val number: String, val countryId: Int, val verificationType: String?, val packageName: String)

/** The account a phone login creates once its OTP is verified (hash: the verified login). */
class CreateUserRequest(val hash: String, val name: String, val email: String)

/** An e-mail to send a login OTP to. */
class OtpData(val email: String)

/** An e-mail sign-up. */
class SignUpData(val email: String, val name: String)
