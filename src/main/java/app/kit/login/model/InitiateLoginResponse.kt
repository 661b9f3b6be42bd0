package app.kit.login.model

/** The answer to starting a login (the OTP or link sent). */
class InitiateLoginResponse : LoginResponse()
