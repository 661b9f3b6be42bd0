/*
 * Declares the login HTTP endpoints as Retrofit suspend functions that return the raw Response, so
 * HTTP errors arrive as status codes and error bodies instead of exceptions. LoginRepositoryImpl
 * calls these methods and supplies the constant "type" values and the lc value. Several methods
 * share login/phone or login/email and differ only in their form fields and type, so the server
 * tells the steps apart by the body, not the URL.
 */
package app.login.auth

import app.kit.login.model.InitiateLoginResponse
import app.kit.login.model.LoginResponse
import app.kit.login.model.SendOtpResponse
import app.kit.login.model.SignOutResponse
import app.kit.login.model.TokenRefreshResponse
import com.zomato.loginkit.model.LoginDetails
import com.zomato.loginkit.model.LoginOTPVerificationResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface AuthApi {
    /**
     * country_id is an Int here and is written into the form body as its decimal text, so 5
     * becomes "5".
     */
    @FormUrlEncoded
    @POST("login/phone")
    suspend fun requestPhoneOtp(
        @Field("number") number: String,
        @Field("country_id") countryId: Int,
        @Field("lc") lc: String,
        @Field("type") type: String,
        @Field("verification_type") verificationType: String,
        @Field("package_name") packageName: String
    ): Response<SendOtpResponse>

    @FormUrlEncoded
    @POST("login/phone")
    suspend fun phoneLoginByHash(
        @Field("hash") hash: String,
        @Field("lc") lc: String,
        @Field("type") type: String
    ): Response<InitiateLoginResponse>

    @FormUrlEncoded
    @POST("login/email")
    suspend fun emailLoginRequest(
        @Field("email") email: String,
        @Field("lc") lc: String,
        @Field("type") type: String
    ): Response<InitiateLoginResponse>

    /**
     * This call uses the same path again, but country_id is a String here, so the caller passes it
     * already as text.
     */
    @FormUrlEncoded
    @POST("login/phone")
    suspend fun verifyPhoneNumberOtp(
        @Field("number") number: String,
        @Field("otp") otp: String,
        @Field("country_id") countryId: String,
        @Field("lc") lc: String,
        @Field("type") type: String
    ): Response<LoginOTPVerificationResponse>

    /**
     * The Boolean use_android_client is sent as the text true or false. The parameter named type
     * carries that flag, and type2 carries the step type.
     */
    @FormUrlEncoded
    @POST("login/google")
    suspend fun googleLogin(
        @Field("id_token") token: String,
        @Field("lc") lc: String,
        @Field("use_android_client") type: Boolean,
        @Field("type") type2: String
    ): Response<LoginResponse>

    @FormUrlEncoded
    @POST("login/facebook")
    suspend fun facebookLogin(
        @Field("token") token: String,
        @Field("lc") lc: String,
        @Field("type") type: String
    ): Response<LoginResponse>

    @FormUrlEncoded
    @POST("login/email")
    suspend fun emailSignUp(
        @Field("email") email: String,
        @Field("name") name: String,
        @Field("lc") lc: String,
        @Field("type") type: String
    ): Response<LoginDetails>

    @FormUrlEncoded
    @POST("login/phone")
    suspend fun phoneSignUp(
        @Field("hash") hash: String,
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("lc") lc: String,
        @Field("type") type: String
    ): Response<LoginOTPVerificationResponse>

    @FormUrlEncoded
    @POST("login/phone")
    suspend fun verifyPhoneOtp(
        @Field("hash") hash: String,
        @Field("otp") otp: String,
        @Field("lc") lc: String,
        @Field("type") type: String
    ): Response<LoginOTPVerificationResponse>

    /**
     * Each map entry becomes one form field, so the request carries exactly the keys the caller
     * puts in the map.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun fetchToken(@FieldMap fieldMap: Map<String, String>): Response<LoginDetails>

    @FormUrlEncoded
    @POST("token/refresh")
    suspend fun refreshToken(
        @Field("scope") scope: String,
        @Field("rurl") rurl: String
    ): Response<TokenRefreshResponse>

    @FormUrlEncoded
    @POST("consent")
    suspend fun submitConsent(
        @Field("cc") cc: String
    ): Response<LoginResponse>

    @GET
    suspend fun fetchUrl(
        @Url url: String
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST("login/phone")
    suspend fun phoneSocialLogin(
        @Field("hash") hash : String,
        @Field("id_token") idToken : String,
        @Field("fb_token") fbToken : String,
        @Field("lc") lc: String,
        @Field("type") type: String
    ): Response<LoginResponse>

    @FormUrlEncoded
    @POST("login/email")
    suspend fun verifyEmailOtp(
        @Field("email") email : String,
        @Field("otp") otp : String,
        @Field("lc") lc: String,
        @Field("type") type: String
    ): Response<LoginResponse>

  @POST("signout")
    suspend fun signOut(): Response<SignOutResponse>

    @GET("login/migrate")
    suspend fun migrateLogin(@Query("lc") lc : String): Response<LoginResponse>


    /**
     * Each map entry becomes a URL-encoded query parameter, and the body comes back unparsed.
     */
    @GET("oauth2/auth")
    suspend fun authorize(
        @QueryMap queryMap: Map<String, String>
    ): Response<ResponseBody>

}
