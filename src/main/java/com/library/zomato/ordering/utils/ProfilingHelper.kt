package com.library.zomato.ordering.utils

import app.network.api.service.ServiceFactory
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The backend's profiling endpoints, whose answer times tell how fast the servers are from here. */
object ProfilingHelper {
    interface ProfilingService {
        @GET("profile/primary")
        fun getPrimaryProfile(@Query("city_id") cityId: Long): Call<ResponseBody>

        @GET("profile/secondary")
        fun getSecondaryProfile(@Query("city_id") cityId: Long): Call<ResponseBody>
    }

    val profilingService: Lazy<ProfilingService> = lazy { ServiceFactory.create(ProfilingService::class.java) }
}
