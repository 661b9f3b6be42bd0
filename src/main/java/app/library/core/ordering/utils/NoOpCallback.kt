package app.library.core.ordering.utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The callback of a call whose answer nobody needs. */
class NoOpCallback<T> : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {}
    override fun onFailure(call: Call<T>, t: Throwable) {}
}
