package app.login

import app.core.common.network.OauthNetworkUtilImpl
import app.network.api.ApiClient

class LoginSdk {
    /**
     * Shared by the whole process. oauthNetworkUtil must be assigned before it is first read, or
     * lateinit throws.
     */
    companion object {
        internal lateinit var oauthNetworkUtil: OAuthNetworkUtil

        internal fun hasOauthNetworkUtil() = ::oauthNetworkUtil.isInitialized

        /** The sign-in session's values, set up first when no step has yet (ApiClient.config.checkOauthState). */
        internal fun getOauthNetworkUtil(): OauthNetworkUtilImpl {
            ApiClient.config.checkOauthState()
            return oauthNetworkUtil as OauthNetworkUtilImpl
        }

        /** Builds the kit's services (AuthApi) with the session's token. */
        internal val clientRetrofitManager = ClientRetrofitManager

        var loginListener: LoginEventListener? = null
        var contextProvider: ContextProvider? = null
        var tokenProvider: TokenProvider? = null
    }

    interface LoginEventListener {

    }

    interface TokenProvider {

    }

    interface ContextProvider {

    }

    interface OAuthNetworkUtil {

    }


}
