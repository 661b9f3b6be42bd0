package app.login.core.model

/** A failed login step as its callback is told it: the text to show and the server's own message (may be empty). */
class LoginFailure(val errorDesc: String, val error: String)

/** A failed step's error: its message and that message's id (empty when the server gives none). */
class LoginError(val message: String?, val messageUuid: String?)
