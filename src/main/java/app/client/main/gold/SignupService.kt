package app.client.main.gold

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The gold sign-up: a member's e-mail and phone for a plan, in the city they are in. */
interface SignupService {
    @FormUrlEncoded
    @POST("gold/signup")
    fun signup(
        @Field("email") email: String,
        @Field("phone") phoneNumber: String,
        @Field("city_id") cityId: Int,
        @Field("plan_id") planId: Int,
        @FieldMap versionMap: Map<String, String>
    ): Call<SignupResponse>
}
