/*
 * Migration callback; onTokenReceived gets token, hash and code, each of which may be null.
 */
package app.login.auth

import app.kit.login.helper.callback.BaseLoginCallback
import com.zomato.loginkit.model.OauthToken

interface MigrationCallback : BaseLoginCallback {

    fun onTokenReceived(token: OauthToken?, hash: String?, code: Int?)

}
