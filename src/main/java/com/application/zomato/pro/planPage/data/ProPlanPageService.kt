package com.application.zomato.pro.planPage.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The plan page's backend call. */
interface ProPlanPageService {

    @GET
    fun fetchPlanPage(@Url url: String, @QueryMap params: Map<String, String>): Call<ProHomePageData>

    companion object {
        /** The plan page (relative to the app's backend). */
        const val planPage = "gold/plan_page"
    }
}
