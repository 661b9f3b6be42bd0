package app.actions

import com.google.gson.JsonElement
import okhttp3.FormBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** The calls that server-driven actions make: a form posted to the action's own URL. */
interface ActionApi {
    @POST
    fun postAction(@Url url: String, @Body form: FormBody): Call<Any>

    @POST
    fun postMultiAction(@Url url: String, @Body form: FormBody): Call<JsonElement>
}
