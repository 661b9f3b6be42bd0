package app.login.model

import app.kit.login.model.LoginResponse

/** The answer to asking for an email's sign-in token or a login mail (status and message). */
class AuthTokenResponse : LoginResponse()

/** The answer to a guest sign-in (status and message). */
class GuestLoginResponse : LoginResponse()
