package app.commons.platform.login

/** Told when the user signs in. */
interface UserLoginCallback {
    fun userHasLoggedIn()
}
