/*
 * Retrofit service that POSTs a map as the request body to a full URL given on each call.
 */
package app.faq

import com.application.zomato.red.screens.faq.data.GoldFaqResponseContainer
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface GoldFaqService {

    @POST
    fun postFaq(@Url url: String, @Body requestBody: HashMap<String, Any>): Call<GoldFaqResponseContainer>
}
