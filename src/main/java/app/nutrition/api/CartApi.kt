package app.nutrition.api

import com.zomato.library.nutrition.pages.productAndResearch.research.NutritionResearchResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The nutrition store's backend calls. */
interface CartApi {

    @GET
    fun fetchResearch(@Url url: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<NutritionResearchResponse>

    companion object {
        /** An ingredient's research page (relative to the app's backend). */
        const val research = "nutrition/research"
    }
}
