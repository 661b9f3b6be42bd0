/*
 * Retrofit request for one user's profile: GET user/profile with the user id and version
 * parameters.
 */
package app.profile.data

import com.application.zomato.data.User
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ProfileService {
    @GET("user/profile")
    fun getProfile(@Query("user_id") userId: Int, @QueryMap versionMap: Map<String, String>): Call<User>
}
