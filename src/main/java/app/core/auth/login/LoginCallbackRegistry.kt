package app.core.auth.login

import app.commons.platform.login.UserLoginCallback

/** A screen whose pages may hear the user sign in. */
interface LoginCallbackRegistry {
    fun addLoginCallback(userLoggedInCallBack: UserLoginCallback)
    fun removeLoginCallback(userLoggedInCallBack: UserLoginCallback)
}
