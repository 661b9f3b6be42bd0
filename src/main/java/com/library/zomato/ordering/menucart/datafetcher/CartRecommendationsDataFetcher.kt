package com.library.zomato.ordering.menucart.datafetcher

import app.network.api.service.ServiceFactory
import com.library.zomato.ordering.data.CartRecommendation
import com.zomato.commons.network.Resource
import retrofit2.http.Body
import retrofit2.http.POST

/** Asks the app's backend for dishes to add to a cart; a failed request answers an error. */
class CartRecommendationsDataFetcher {

    interface RecommendationsApi {
        @POST("cart/recommendations")
        suspend fun getRecommendations(@Body body: GetRecommendationRequestBody): CartRecommendation
    }

    private val api: RecommendationsApi by lazy { ServiceFactory.create(RecommendationsApi::class.java) }

    suspend fun getData(body: GetRecommendationRequestBody): Resource<CartRecommendation> =
        runCatching { api.getRecommendations(body) }.fold({ Resource.success(it) }, { Resource.error(it.message) })
}
