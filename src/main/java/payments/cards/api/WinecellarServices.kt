package payments.cards.api

import payments.zomato.paymentkit.cards.response.CardRecacheResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The saved-card vault's requests: recaching a saved card, which asks its CVV again before it pays. */
interface WinecellarServices {
    @FormUrlEncoded
    @POST("recache_card")
    fun recacheCard(@Field("card_id") cardId: Int, @Field("card_name") cardName: String?): Call<CardRecacheResponse>
}
