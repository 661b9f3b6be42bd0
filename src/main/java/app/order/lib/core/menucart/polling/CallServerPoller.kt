package app.order.lib.core.menucart.polling

import app.network.api.service.ServiceFactory
import app.ordering.lib.core.menucart.repo.MenuRepo
import com.library.zomato.ordering.menucart.models.CallServerData
import com.library.zomato.ordering.polling.PollDataConfig
import com.zomato.commons.polling.LifecycleAwarePoller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Polls the call-server state of a dine-in table ([PollDataConfig.apiData]'s url, with the
 * callback's params) and tells the callback each answer; it keeps polling at the config's interval
 * (else every [defaultIntervalInSeconds]) until stopped. A failed call ends the run (the poll
 * listener hears of it).
 */
class CallServerPoller(
    val repo: MenuRepo,
    private val callback: Callback,
    private val pollConfig: PollDataConfig,
    private val defaultIntervalInSeconds: Long
) : LifecycleAwarePoller() {

    interface Callback {
        fun getPollRequestParams(): Map<String, String>
        fun onCallServerPollResponse(data: CallServerData?)
    }

    interface CallServerApi {
        @GET
        suspend fun poll(@Url url: String, @QueryMap params: Map<String, String>): CallServerData
    }

    override suspend fun doWork(): Any? {
        val url = pollConfig.apiData?.url ?: return null
        val data = ServiceFactory.create(CallServerApi::class.java).poll(url, callback.getPollRequestParams())
        withContext(Dispatchers.Main) { callback.onCallServerPollResponse(data) }
        return data
    }

    override fun nextIntervalDelayInMillis(response: Any?): Long =
        ((response as? CallServerData)?.pollConfig?.pollIntervalInSeconds ?: pollConfig.pollIntervalInSeconds
            ?: defaultIntervalInSeconds) * 1000L

    override fun shouldContinuePolling(response: Any?): Boolean = true
}
