package app.kit.login.model

/** The answer to refreshing the session's token. */
class TokenRefreshResponse : LoginResponse()
