package app.consumer.main.user

import com.zomato.loginkit.model.OauthToken
import lib.common.utils.helpers.Prefs

/** The signed-in user's session: the user's id (0 while nobody is signed in) and the session's tokens. */
object UserSession {
    @JvmStatic
    fun getUserId(): Int = Prefs.getUserId()

    /** Signs the user in on this device, as the login kit answered: who, the session's tokens, name and e-mail. */
    @JvmStatic
    fun start(userId: Int, accessToken: String?, oauthToken: OauthToken?, name: String?, email: String?) {
        Prefs.putInt("uid", userId)
        Prefs.putString("access_token", accessToken ?: oauthToken?.accessToken)
        Prefs.putString("refresh_token", oauthToken?.refreshToken)
        Prefs.putString("user_name", name)
        Prefs.putString("user_email", email)
    }

    /** The session's tokens after a renewal. */
    @JvmStatic
    fun renewTokens(token: OauthToken) {
        Prefs.putString("access_token", token.accessToken)
        Prefs.putString("refresh_token", token.refreshToken)
    }
}
