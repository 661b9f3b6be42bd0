/*
 * Two-step phone check. verify_phone starts verification with type, phone, country and package
 * name. check_phone_verification then submits a verification code together with a request id. Both
 * calls append caller query parameters.
 */
package app.login2

import app.network.models.PhoneVerificationResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface PhoneNumberVerificationApi {

    @POST("e2z/number_verification/verify_phone")
    @FormUrlEncoded
    suspend fun verifyPhoneNumber(@Field("verification_type") type: String, @Field("phone") phone: String, @Field("country_id") countryId: String, @Field("package_name") packageName: String, @QueryMap queryParams: Map<String, String>): Response<PhoneVerificationResponse.Companion.ResponseWrapper?>

    @POST("e2z/number_verification/check_phone_verification")
    @FormUrlEncoded
    suspend fun checkPhoneVerification(@Field("verification_code") verificationCode: String, @Field("request_id") requestId: String, @QueryMap queryParams: Map<String, String>): Response<FawLinkingPopupData.Companion.ResponseWrapper?>
}
