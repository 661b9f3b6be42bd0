package com.zomato.android.book.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lib.book.core.requests.BookService
import app.lib.book.core.requests.BookingHistoryRequest
import app.network.api.service.ServiceFactory
import com.zomato.android.book.models.BookingHistoryResponse
import com.zomato.commons.network.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The booking history's state: a page of the user's bookings as it loads, arrives or fails. */
class BookingViewModel : ViewModel() {

    @JvmField
    val bookingHistoryLiveData = MutableLiveData<Resource<BookingHistoryResponse>>()

    /** Fetches the request's page and posts it, or the failure's message. */
    suspend fun fetchBookingHistory(request: BookingHistoryRequest) {
        val result = withContext(Dispatchers.IO) {
            try {
                val response = ServiceFactory.create(BookService::class.java)
                    .getHistory(request.userId, request.resId, request.page).execute()
                if (response.isSuccessful) Resource.success(response.body())
                else Resource.error<BookingHistoryResponse>("HTTP " + response.code())
            } catch (e: Exception) {
                Resource.error<BookingHistoryResponse>(e.message)
            }
        }
        bookingHistoryLiveData.value = result
    }
}
