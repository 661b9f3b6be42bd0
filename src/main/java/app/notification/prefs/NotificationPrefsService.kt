/*
 * Retrofit endpoints for notification settings. Saving posts one form-encoded field holding the
 * settings string. Loading issues a GET with the user id and any extra query parameters. Both
 * return Calls that have not yet run.
 */
package app.notification.prefs

import com.application.zomato.notification.data.NotificationPrefsResponse
import com.application.zomato.notification.data.NotificationSaveResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface NotificationPrefsService {
    @FormUrlEncoded
    @POST("notification_post.json?")
    fun saveSettings(@Field("notification_settings") notificationPrefsJson: String): Call<NotificationSaveResponse>

    @GET("notification_get.json?")
    fun getSettings(@Query("user_id") userId: Int, @QueryMap params: Map<String, String>?): Call<NotificationPrefsResponse>
}
