package app.kit.login.model

/** The answer to signing out. */
class SignOutResponse : LoginResponse()
