/*
 * Suspend Retrofit endpoints for Edition phone and OTP verification. The caller passes every URL,
 * and each method returns the raw Response so callers can inspect status and body themselves.
 */
package app.login2

import com.application.zomato.phoneverification.network.EditionOTPResponse
import com.application.zomato.phoneverification.network.EditionPhoneVerificationRequestModel
import com.google.gson.JsonElement
import com.zomato.library.edition.misc.models.EditionOTPRequestModel
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface EditionPhoneApi {

    @POST
    suspend fun verifyPhone(@Url verify_edition_phone: String, @Body request: EditionPhoneVerificationRequestModel): Response<JsonElement>

    @POST
    suspend fun verifyOtp(@Url verify_edition_otp: String, @Body request: EditionOTPRequestModel): Response<EditionOTPResponse>

    /**
     * Takes a prebuilt OkHttp body, so the caller controls its content type and encoding.
     */
    @POST
    suspend fun postRawBody(@Url url: String, @Body rawBody: RequestBody): Response<JsonElement>
}
