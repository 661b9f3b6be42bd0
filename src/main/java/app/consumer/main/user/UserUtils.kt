package app.consumer.main.user

/**
 * The signed-in user. Sign-in isn't part of this build: nobody is signed in, and so nobody is an
 * internal user.
 */
object UserUtils {
    @JvmStatic
    fun isUserLoggedIn(): Boolean = false

    @JvmStatic
    fun isInternalUser(): Boolean = false
}
