package base.ui.commons.communicators

import app.commons.platform.login.UserLoginCallback

/** A page's host in a sign-in: it keeps the page's sign-in callbacks and tells the page of the sign-in and its handling. */
interface LoginCommunicator {
    fun addUserLoggedInCallback(userLoggedInCallBack: UserLoginCallback)

    fun removeUserLoggedInCallback(userLoggedInCallBack: UserLoginCallback)

    fun postLoginHandlingStarted()

    fun postLoginHandlingFinished()

    fun onUserLogin()
}
