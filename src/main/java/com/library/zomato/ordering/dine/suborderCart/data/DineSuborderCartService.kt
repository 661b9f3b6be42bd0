package com.library.zomato.ordering.dine.suborderCart.data

import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The backend's suborder cart of a table, by the query of the deep link that opened it. */
interface DineSuborderCartService {
    @GET("dine/suborder_cart")
    suspend fun fetchPage(@QueryMap query: Map<String, String>): DineSuborderCartPageData
}
