package app.login.model

/** A value read from a step's redirect (the challenge or the code), or the message of its failure. */
class ChallengeResponse(val userTriggeredItemPositions: String?, val errorMessage: String?)

/** A failed sign-in as the login screens are told it (the kit's step failures, the screens' LoginError). */
typealias FailureResponse = LoginError

/** An answer with a status and message (the login endpoints' answers). */
interface ResultResponse {
    val isSuccess: Boolean
    val message: String?
}

/** An answer that goes on to a redirect. */
interface ErrorResponse {
    fun isSuccessful(): Boolean?
    fun redirectUrl(): String?
    fun errorMessage(): String?
}

interface StatusResponse {
    fun isSuccessful(): Boolean
    fun errorMessage(): String?
}

interface TokenResponse {
    fun isSuccessful(): Boolean?
    fun errorMessage(): String?
}
