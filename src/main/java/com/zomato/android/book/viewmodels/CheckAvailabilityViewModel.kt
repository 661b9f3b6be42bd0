/*
 * Runs the booking page's network calls through one helper. Each public method builds a Retrofit
 * call from the book service and hands it to load, which marks a LiveData as loading, enqueues the
 * call, then posts success or error. Each call has its own LiveData, except slot fetches, which go
 * to one of two by the sessions flag.
 */
package com.zomato.android.book.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lib.book.core.requests.BookService
import app.network.api.service.ServiceFactory
import com.zomato.android.book.models.ConfigResponse
import com.zomato.android.book.models.DateSlot
import com.zomato.commons.network.Resource
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The booking page's calls: the restaurant's booking settings, the slots of its days (all the days shown) or of
 * one day for the chosen party (and session), and the booking made; each posted as it loads, arrives or fails.
 */
class CheckAvailabilityViewModel : ViewModel() {
    @JvmField val configLiveData = MutableLiveData<Resource<ConfigResponse>>()
    @JvmField val slotsLiveData = MutableLiveData<Resource<List<DateSlot>>>()
    @JvmField val sessionsLiveData = MutableLiveData<Resource<List<DateSlot>>>()
    @JvmField val bookingLiveData = MutableLiveData<Resource<String>>()

    /**
     * A getter, so ServiceFactory.create is called again on every access rather than once.
     */
    private val service get() = ServiceFactory.create(BookService::class.java)

    fun fetchConfig(resId: String) = load(configLiveData, service.getConfig(resId)) { it }

    /**
     * With sessions true the result goes to sessionsLiveData, else to slotsLiveData; a reply
     * without dateSlots posts an empty list, not an error.
     */
    fun fetchSlots(resId: Int, date: String, days: Int, partySize: Int, session: String?, sessions: Boolean) =
        load(if (sessions) sessionsLiveData else slotsLiveData, service.getSlots(resId, date, days, partySize, session)) {
            it.dateSlots.orEmpty()
        }

    fun book(resId: Int, date: String, time: String, people: Int, userId: String, orderId: String?) =
        load(bookingLiveData, service.create(resId, date, time, people, userId, orderId)) { it.string() }

    private fun <A, T> load(target: MutableLiveData<Resource<T>>, call: Call<A>, map: (A) -> T) {
        target.value = Resource.loading(null)
        call.enqueue(object : Callback<A> {
            override fun onResponse(call: Call<A>, response: Response<A>) {
                val body = response.body()
                // Success needs both a successful code and a non-null body. Otherwise the error
                // text is the error body, or "HTTP " plus the code (such as "HTTP 500") when there
                // is no error body.
                target.value = if (response.isSuccessful && body != null) Resource.success(map(body))
                else Resource.error(response.errorBody()?.string() ?: "HTTP " + response.code())
            }

            override fun onFailure(call: Call<A>, t: Throwable) {
                target.value = Resource.error(t.message)
            }
        })
    }
}
