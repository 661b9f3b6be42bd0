package app.login

import app.login.model.AuthTokenResponse
import app.login.model.GuestLoginResponse
import app.login.model.InitiateLoginResponse
import com.zomato.loginkit.model.AllowedLoginsResponse
import com.zomato.loginkit.model.LoginDetails
import com.zomato.loginkit.model.LoginOTPVerificationResponse
import t9.d
import t9.f0.c
import t9.f0.e
import t9.f0.f_2
import t9.f0.o
import t9.f0.u

/**
 * Every call returns a d of its response model. Callers here fill params with
 * VersionUtils.getVersionMap().
 */
interface LoginApi {
    @e
    @o("signup.json")
    fun signUp(
        @c("email") email: String,
        @c("name") name: String,
        @u params: Map<String, String>
    ): d<LoginDetails.Container>

    /**
     * Shares auth.json with authWithGoogle. The isFacebook flag fixed in the path tells the two
     * calls apart.
     */
    @e
    @o("auth.json?isFacebook=true")
    fun authWithFacebook(
        @c("fb_token") fbToken: String,
        @c("fb_permission") fbPermission: String,
        @u params: Map<String, String>
    ): d<LoginDetails.Container>

    /**
     * Same auth.json endpoint as the Facebook call, but flagged with isGoogle.
     */
    @e
    @o("auth.json?isGoogle=true")
    fun authWithGoogle(
        @c("id_token") idToken: String,
        @c("use_android_client") useAndroidClient: Boolean,
        @u params: Map<String, String>
    ): d<LoginDetails.Container>

    @e
    @o("auth")
    fun authWithOtp(
        @c("email") email: String,
        @c("otp") otp: String,
        @u params: Map<String, String>
    ): d<LoginDetails.Container>

    /**
     * authToken and sendLoginMail share AuthTokenResponse, so sending an OTP and sending a login
     * mail parse the same response shape.
     */
    @e
    @o("auth/token")
    fun authToken(
        @c("email") email: String,
        @u params: Map<String, String>
    ): d<AuthTokenResponse>

    @e
    @o("user_login/send_login_mail")
    fun sendLoginMail(
        @c("hash") hash: String,
        @u params: Map<String, String>
    ): d<AuthTokenResponse>

    @e
    @o("user_login/verify_otp")
    fun verifyOtp(
        @c("hash") hash: String,
        @c("token") token: String,
        @u params: Map<String, String>
    ): d<LoginOTPVerificationResponse>

    @e
    @o("user_login/create_user")
    fun createUser(
        @c("hash") hash: String,
        @c("name") name: String,
        @c("email") email: String,
        @u params: Map<String, String>
    ): d<LoginOTPVerificationResponse>

    @e
    @o("user_login/link")
    fun linkUser(
        @c("hash") hash: String,
        @c("fb_token") fbToken: String,
        @c("fb_permission") fbPermission: String,
        @c("id_token") idToken: String,
        @u params: Map<String, String>
    ): d<LoginOTPVerificationResponse>

    @e
    @o("user_login/initiate")
    fun initiateLogin(
        @c("phone") phone: String,
        @c("country_id") countryId: Int,
        @c("package_name") appPackageName: String,
        @c("verification_type") verificationType: String,
        @u map: Map<String, String>
    ): d<InitiateLoginResponse>

    @f_2("get_login_configs.json")
    fun getLoginConfigs(
        @u map: Map<String, String>
    ) : d<AllowedLoginsResponse>

    @o("guest_login.json")
    fun guestLogin(
        @u params: Map<String, String>
    ): d<GuestLoginResponse>
}
