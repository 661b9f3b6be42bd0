package app.login.auth

import app.core.common.network.OauthNetworkUtilImpl
import app.login.LoginSdk

// Resets the lc when it is empty and reports whether it did
object SessionTokens {

    fun clearIfTokenEmpty():Boolean{
        // A non-empty lc is left untouched and false is returned.
        return if((LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl).lc().isEmpty()){
            (LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl).resetLc()
            true
        }else false

    }
}
