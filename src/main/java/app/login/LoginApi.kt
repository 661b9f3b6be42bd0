/*
 * Declares the login HTTP endpoints as a Retrofit service, covering sign-up, Facebook, Google and
 * OTP authentication, login mail, OTP verification, user creation and linking, phone login start,
 * login configs and guest login. Each method returns an unexecuted Call that the caller enqueues.
 * Every method also takes a query map; callers such as BaseLoginActivity pass
 * VersionUtils.getVersionMap(). Form-encoded POSTs send the @Field values as the body. Boolean and
 * Int fields go as their toString text, so true is sent as "true" and country id 91 as "91".
 */
package app.login

import app.login.model.AuthTokenResponse
import app.login.model.GuestLoginResponse
import app.kit.login.model.InitiateLoginResponse
import com.zomato.loginkit.model.AllowedLoginsResponse
import com.zomato.loginkit.model.LoginDetails
import com.zomato.loginkit.model.LoginOTPVerificationResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface LoginApi {
    @FormUrlEncoded
    @POST("signup.json")
    fun signUp(
        @Field("email") email: String,
        @Field("name") name: String,
        @QueryMap params: Map<String, String>
    ): Call<LoginDetails.Container>

    /**
     * The isFacebook flag is part of the relative URL, and Retrofit appends the query map's
     * entries after it.
     */
    @FormUrlEncoded
    @POST("auth.json?isFacebook=true")
    fun authWithFacebook(
        @Field("fb_token") fbToken: String,
        @Field("fb_permission") fbPermission: String,
        @QueryMap params: Map<String, String>
    ): Call<LoginDetails.Container>

    /**
     * use_android_client is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("auth.json?isGoogle=true")
    fun authWithGoogle(
        @Field("id_token") idToken: String,
        @Field("use_android_client") useAndroidClient: Boolean,
        @QueryMap params: Map<String, String>
    ): Call<LoginDetails.Container>

    @FormUrlEncoded
    @POST("auth")
    fun authWithOtp(
        @Field("email") email: String,
        @Field("otp") otp: String,
        @QueryMap params: Map<String, String>
    ): Call<LoginDetails.Container>

    /**
     * Called by BaseLoginActivity.sendOtp ahead of authWithOtp, which then posts the email
     * together with the OTP.
     */
    @FormUrlEncoded
    @POST("auth/token")
    fun authToken(
        @Field("email") email: String,
        @QueryMap params: Map<String, String>
    ): Call<AuthTokenResponse>

    @FormUrlEncoded
    @POST("user_login/send_login_mail")
    fun sendLoginMail(
        @Field("hash") hash: String,
        @QueryMap params: Map<String, String>
    ): Call<AuthTokenResponse>

    @FormUrlEncoded
    @POST("user_login/verify_otp")
    fun verifyOtp(
        @Field("hash") hash: String,
        @Field("token") token: String,
        @QueryMap params: Map<String, String>
    ): Call<LoginOTPVerificationResponse>

    @FormUrlEncoded
    @POST("user_login/create_user")
    fun createUser(
        @Field("hash") hash: String,
        @Field("name") name: String,
        @Field("email") email: String,
        @QueryMap params: Map<String, String>
    ): Call<LoginOTPVerificationResponse>

    /**
     * All four fields are non-null Strings, so callers must pass a value even for the provider
     * they are not linking.
     */
    @FormUrlEncoded
    @POST("user_login/link")
    fun linkUser(
        @Field("hash") hash: String,
        @Field("fb_token") fbToken: String,
        @Field("fb_permission") fbPermission: String,
        @Field("id_token") idToken: String,
        @QueryMap params: Map<String, String>
    ): Call<LoginOTPVerificationResponse>

    @FormUrlEncoded
    @POST("user_login/initiate")
    fun initiateLogin(
        @Field("phone") phone: String,
        @Field("country_id") countryId: Int,
        @Field("package_name") appPackageName: String,
        @Field("verification_type") verificationType: String,
        @QueryMap map: Map<String, String>
    ): Call<InitiateLoginResponse>

    /**
     * A GET request, so the query map is the whole input.
     */
    @GET("get_login_configs.json")
    fun getLoginConfigs(
        @QueryMap map: Map<String, String>
    ) : Call<AllowedLoginsResponse>

    @POST("guest_login.json")
    fun guestLogin(
        @QueryMap params: Map<String, String>
    ): Call<GuestLoginResponse>
}
