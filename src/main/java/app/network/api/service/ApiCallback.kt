package app.network.api.service

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** A Retrofit callback whose subclasses handle the answer and the failure in the Impl methods. */
abstract class ApiCallback<T> : Callback<T> {
    abstract fun onFailureImpl(call: Call<T>?, t: Throwable?)

    abstract fun onResponseImpl(call: Call<T>?, response: Response<T>?)

    override fun onFailure(call: Call<T>, t: Throwable) = onFailureImpl(call, t)

    override fun onResponse(call: Call<T>, response: Response<T>) = onResponseImpl(call, response)
}
