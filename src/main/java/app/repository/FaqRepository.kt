package app.repository

import androidx.lifecycle.MutableLiveData
import com.application.zomato.red.screens.faq.data.GoldFaqResponse
import com.zomato.commons.network.Resource

/** Fetches an FAQ page and keeps its state (loading, the answer, or an error). */
interface FaqRepository {
    fun getFaqResult(): MutableLiveData<Resource<GoldFaqResponse>>
    fun fetchData()
}
