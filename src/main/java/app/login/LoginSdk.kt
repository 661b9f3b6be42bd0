package app.login

class LoginSdk {
    /**
     * Shared by the whole process. oauthNetworkUtil must be assigned before it is first read, or
     * lateinit throws.
     */
    companion object {
        internal lateinit var oauthNetworkUtil: OAuthNetworkUtil

        internal fun hasOauthNetworkUtil() = ::oauthNetworkUtil.isInitialized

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
