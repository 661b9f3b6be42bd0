package app.core.common.network

import app.login.LoginSdk
import lib.common.utils.helpers.Prefs
import java.util.UUID

/**
 * The sign-in session's OAuth values: the login challenge that the authorize step stores
 * ("login_challenge"), the state sent with it and the app's redirect URI.
 */
class OauthNetworkUtilImpl(private val redirectUri: String) : LoginSdk.OAuthNetworkUtil {

    /** The stored login challenge, "" before one is fetched or after a reset. */
    fun lc(): String = Prefs.getString("login_challenge", "")

    /** Starts the sign-in afresh: no challenge or verifier, and a new state. */
    fun resetLc() {
        Prefs.remove("login_challenge")
        Prefs.remove("code_verifier")
        Prefs.remove("oauth_state")
    }

    /** The state of this sign-in, made once and kept until a reset. */
    fun state(): String = Prefs.getString<String?>("oauth_state", null)
        ?: UUID.randomUUID().toString().also { Prefs.putString("oauth_state", it) }

    fun rurl(): String = redirectUri
}
