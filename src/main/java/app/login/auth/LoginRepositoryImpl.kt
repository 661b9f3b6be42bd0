/*
 * Implements LoginRepository by turning each domain request into one AuthApi call, adding the
 * constant step type the server expects, such as "initiate", "verify" or "social". Most methods
 * read the lc value from LoginSdk.oauthNetworkUtil at call time, so a reset of that value affects
 * the next request. The class holds no state apart from the AuthApi service passed in. Every use
 * of oauthNetworkUtil casts it to OauthNetworkUtilImpl, so any other implementation makes these
 * calls throw ClassCastException.
 */
package app.login.auth

import app.core.common.network.OauthNetworkUtilImpl
import app.login.LoginSdk
import app.kit.login.helper.FacebookAuthData
import app.kit.login.helper.InitKitGoogleLoginData
import app.kit.login.model.CreateUserRequest
import app.kit.login.model.InitiateLoginResponse
import app.kit.login.model.LoginResponse
import app.kit.login.model.OtpData
import app.kit.login.model.SendOtpRequest
import app.kit.login.model.SendOtpResponse
import app.kit.login.model.SignOutResponse
import app.kit.login.model.SignUpData
import app.kit.login.model.TokenRefreshResponse
import com.zomato.loginkit.model.LoginData
import com.zomato.loginkit.model.LoginDetails
import com.zomato.loginkit.model.LoginOTPVerificationResponse
import okhttp3.ResponseBody
import retrofit2.Response

class LoginRepositoryImpl(private val service: AuthApi) : LoginRepository {

    /**
     * Builds the token request from three fields: the authorization code, the state from the
     * network util, and the fixed scope "offline openid".
     */
    override suspend fun exchangeAuthCode(authCode: String): Response<LoginDetails> {
        val network = LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl
        val fields = hashMapOf(
            "code" to authCode,
            "state" to network.state(),
            "scope" to "offline openid"
        )

        return service.fetchToken(fields)
    }

    override suspend fun linkSocialAccount(hash: String, facebookAuthData: FacebookAuthData?, googleAuthData: InitKitGoogleLoginData?): Response<LoginResponse> {

        // A missing social account becomes an empty string, so id_token and fb_token are always
        // both sent. For example, Google data alone gives the Google idToken and an empty
        // fb_token.
        val googleToken = googleAuthData?.idToken?:""
        val facebookToken = facebookAuthData?.token?:""

        return service.phoneSocialLogin(
            lc = (LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl).lc(),
            hash = hash,
            idToken = googleToken,
            fbToken = facebookToken,
            type = "link"
        )
    }

    /**
     * fetchPage and fetchPageUrl both issue the same plain GET through fetchUrl, with the URL
     * unchanged.
     */
    override suspend fun fetchPage(url: String): Response<okhttp3.ResponseBody> {
        return service.fetchUrl(url)
    }

    override suspend fun verifyLoginData(data: LoginData): Response<LoginResponse>  {
        return service.verifyEmailOtp(
            data.email,
            data.otp,
            (LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl).lc(),
            "verify"
        )
    }

    override suspend fun fetchPageUrl(url: String): Response<okhttp3.ResponseBody>  {
         return service.fetchUrl(url)
    }

    override suspend fun signUp(signUpData: SignUpData): Response<LoginDetails> {
        return service.emailSignUp(
            signUpData.email,
            signUpData.name,
            (LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl).lc(),
            "signup"
        )
    }

    /**
     * Sends the request's hash, name and email to login/phone under type "create_user", and gets
     * back the phone OTP verification response type.
     */
    override suspend fun createUser(createUserRequest: CreateUserRequest): Response<LoginOTPVerificationResponse> {
        return service.phoneSignUp(
            createUserRequest.hash,
            createUserRequest.name,
            createUserRequest.email,
            (LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl).lc(),
            "create_user"
        )
    }


    override suspend fun signOut(): Response<SignOutResponse> {
        return service.signOut()
    }

    override suspend fun submitConsent(): Response<LoginResponse> {
        return service.migrateLogin((LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl).lc())
    }

    /**
     * A null verificationType is sent as an empty string, so the verification_type field is always
     * present.
     */
    override suspend fun requestPhoneOtp(sendOtpRequest: SendOtpRequest): Response<SendOtpResponse> {

        return service.requestPhoneOtp(
            sendOtpRequest.number,
            sendOtpRequest.countryId,
            (LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl).lc(),
            "initiate",
            sendOtpRequest.verificationType?: "",
            sendOtpRequest.packageName,
        )
    }


    /**
     * rurl is read from the network util on each call, and the scope is the same "offline openid"
     * that exchangeAuthCode uses.
     */
    override suspend fun refreshToken(): Response<TokenRefreshResponse>  {
        return (LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl).rurl().let {
            service.refreshToken("offline openid", it)
        }
    }

    override suspend fun sendLoginLink(email: String): Response<InitiateLoginResponse> {
        return service.phoneLoginByHash(
            email,
            (LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl).lc(),
            "send_login_link"
        )
    }



    /**
     * Only the email from OtpData is used; it is posted to login/email with type "initiate".
     */
    override suspend fun resumeLogin(otpData: OtpData): Response<InitiateLoginResponse> {

        return service.emailLoginRequest(
            otpData.email,
            (LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl).lc(),
            "initiate"
        )
    }

    /**
     * The token goes in the otp field next to the hash, with type "verify_otp_link".
     */
    override suspend fun verifyOtpLink(hash: String, token: String): Response<LoginOTPVerificationResponse> {
        return service.verifyPhoneOtp(
            hash,
            token,
            (LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl).lc(),
            "verify_otp_link"
        )
    }


    override suspend fun migrateLogin(lc: String): Response<LoginResponse> {
        return service.submitConsent(lc)
    }

    override suspend fun authorize(map: HashMap<String, String>): Response<ResponseBody> {

        return service.authorize(queryMap = map)
    }

    /**
     * countryId stays as text here, matching the String country_id of verifyPhoneNumberOtp.
     */
    override suspend fun verifyPhone(number: String, otp: String, countryId: String): Response<LoginOTPVerificationResponse> {
        return service.verifyPhoneNumberOtp(
            number,
            otp,
            countryId,
            (LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl).lc(),
            "verify"
        )
    }

    /**
     * Sends the Google idToken and the useAndroidClient flag from the data, with type "social".
     */
    override suspend fun loginWithGoogle(googleAuthData: InitKitGoogleLoginData): Response<LoginResponse> {
        return service.googleLogin(
            googleAuthData.idToken,
            (LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl).lc(),
            googleAuthData.useAndroidClient,
            "social"
        )
    }

    /**
     * Uses the same "social" type as Google login, with the Facebook token in the token field.
     */
    override suspend fun loginWithFacebook(facebookAuthData: FacebookAuthData): Response<LoginResponse> {
        return service.facebookLogin(
            facebookAuthData.token,
            (LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl).lc(),
            "social"
        )
    }
}
