/*
 * Declares a two-step login. Initiate sends phone, country, package name, verification type and
 * message id as form fields. Verify then sends the received code for the same phone and country.
 * Both calls append the caller's query map to the URL.
 */
package app.login2

import app.network.models.BaseApiResponse
import com.zomato.loginkit.model.LoginOTPVerificationResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface LoginApi {

    @POST("user_login/initiate")
    @FormUrlEncoded
    suspend fun initiateLogin(@QueryMap queryParams: Map<String, String>, @Field("phone") phone: String, @Field("country_id") countryCode: String, @Field("package_name") extraRequestParams: String, @Field("verification_type") verificationType: String, @Field("message_uuid") messageUuid: String): Response<BaseApiResponse?>

    @POST("user_login/verify")
    @FormUrlEncoded
    suspend fun verifyLogin(@QueryMap queryParams: Map<String, String>, @Field("code") passcode: String, @Field("phone") phone: String, @Field("country_id") countryCode: String): Response<LoginOTPVerificationResponse?>
}
