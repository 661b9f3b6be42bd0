/*
 * Defines the suspend calls the login flow makes to the server. Each returns the Retrofit
 * Response, so callers check the status themselves. LoginRepositoryImpl implements this over
 * AuthApi, and ContextLoginHelper passes an instance to its OAuth base helper as the fetcher.
 * Methods take domain requests such as SendOtpRequest or OtpData rather than raw form fields, and
 * the implementation adds the lc value and the step type.
 */
package app.login.auth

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

interface LoginRepository {
    suspend fun requestPhoneOtp(sendOtpRequest: SendOtpRequest): Response<SendOtpResponse>
    suspend fun verifyPhone(number: String, otp: String, countryId: String): Response<LoginOTPVerificationResponse>
    suspend fun loginWithGoogle(googleAuthData: InitKitGoogleLoginData): Response<LoginResponse>
    suspend fun loginWithFacebook(facebookAuthData: FacebookAuthData): Response<LoginResponse>
    suspend fun signUp(signUpData: SignUpData): Response<LoginDetails>
    suspend fun createUser(createUserRequest: CreateUserRequest): Response<LoginOTPVerificationResponse>
    suspend fun signOut(): Response<SignOutResponse>
    suspend fun refreshToken(): Response<TokenRefreshResponse>
    suspend fun sendLoginLink(email: String): Response<InitiateLoginResponse>
    suspend fun resumeLogin(otpData: OtpData): Response<InitiateLoginResponse>
    suspend fun verifyOtpLink(hash: String, token: String): Response<LoginOTPVerificationResponse>
    suspend fun migrateLogin(lc: String): Response<LoginResponse>
    /**
     * Takes a java.util.HashMap specifically, and its entries become query parameters of the
     * authorize request.
     */
    suspend fun authorize(map: java.util.HashMap<String, String>): Response<ResponseBody>
    suspend fun submitConsent(): Response<LoginResponse>
    suspend fun fetchPage(url: String) : Response<okhttp3.ResponseBody>
    suspend fun fetchPageUrl(url: String): Response<okhttp3.ResponseBody>
    suspend fun verifyLoginData(data: LoginData): Response<LoginResponse>
    /**
     * Either social data may be null; the implementation sends an empty token for a missing one.
     */
    suspend fun linkSocialAccount(hash: String, facebookAuthData: FacebookAuthData?, googleAuthData: InitKitGoogleLoginData?): Response<LoginResponse>
    suspend fun exchangeAuthCode(authCode: String): Response<LoginDetails>
}
