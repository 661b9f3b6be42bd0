/*
 * Hands each response to the supplied function on a GlobalScope coroutine, so onResponseImpl
 * returns at once and the function's Boolean result is ignored.
 */
package com.zomato.commons.network.retrofit

import app.network.api.service.ApiCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

abstract class BackgroundApiCallback<T>(val method: (Response<T>) -> Boolean) : ApiCallback<T>() {

    override fun onResponseImpl(call: Call<T>, response: Response<T>) {
        GlobalScope.launch {
            method(response)
        }
    }
}
