/*
 * Mirrors an initiate-then-verify login pair under user_mobile paths. Both calls form-encode phone
 * and country, append the caller's query parameters, and parse the reply only as the base response
 * type.
 */
package app.login2

import app.network.models.BaseApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface MobileLoginApi {

    @POST("user_mobile/initiate")
    @FormUrlEncoded
    suspend fun initiateMobileLogin(@QueryMap queryParams: Map<String, String>, @Field("phone") phone: String, @Field("country_id") countryCode: String, @Field("package_name") packageName: String, @Field("verification_type") verificationType: String, @Field("message_uuid") messageUuid: String): Response<BaseApiResponse?>

    @POST("user_mobile/verify")
    @FormUrlEncoded
    suspend fun verifyMobileLogin(@QueryMap queryParams: Map<String, String>, @Field("code") code: String, @Field("phone") phone: String, @Field("country_id") countryId: String): Response<BaseApiResponse?>
}
