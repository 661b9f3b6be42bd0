package app.login.auth

import app.common.data.prefs.OauthPreferences
import app.login.kit.LoginKit

/** Whether a login step follows the OAuth flow, as the backend last said (oauth_enabled). */
object OauthSettings {
    fun isOauthEnabled(): Boolean = (LoginKit.provider.getPreferences() as OauthPreferences).isOauthEnabled()
}
