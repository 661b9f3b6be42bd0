/*
 * Loads the refund membership page for the init model's id and publishes its state through
 * liveData. The state is loading when fetchData starts, then either success with the parsed body
 * or error. A body counts only when its status is "success". Its tracking data goes to the
 * tracking sink, when one is configured, before success is posted. Each fetchData stores its call
 * in call, replacing the previous one.
 */
package app.refund.membership.repository

import androidx.lifecycle.MutableLiveData
import app.network.api.service.ApiCallback
import app.network.api.service.ServiceFactory
import app.refund.membership.api.RefundApiService
import app.core.ui.kit.config.SushiConfigHolder
import com.application.zomato.red.screens.cancelmembership.data.RefundMembershipInitModel
import com.application.zomato.red.screens.cancelmembership.data.RefundMembershipResponse
import com.zomato.commons.network.Resource
import retrofit2.Call
import retrofit2.Response

class RefundMembershipRepository(val initModel: RefundMembershipInitModel?) : RefundMembershipSource {
    val api: RefundApiService =
        ServiceFactory.createService(RefundApiService::class.java)
    var call: Call<RefundMembershipResponse>? = null
    override val liveData: MutableLiveData<Resource<RefundMembershipResponse>> =
        MutableLiveData()

    override fun fetchData() {
        // LiveData's value setter must run on the main thread, so fetchData must be called from
        // it. Observers see loading before any result.
        liveData.value = Resource.loading()
        call = api.fetchRefundMembership(initModel?.id)
        call?.enqueue(object : ApiCallback<RefundMembershipResponse>() {
            override fun onResponseImpl(
                call: Call<RefundMembershipResponse>?,
                response: Response<RefundMembershipResponse>?
            ) {
                // A null response, an empty body or any status other than "success", such as
                // "failed", yields error without tracking.
                if (response == null || response.body() == null || response.body()?.status != "success") {
                    liveData.value = Resource.error()
                    return
                }
                response.body()?.let {
                    SushiConfigHolder.resourceProvider?.trackingSink?.trackServed(it.trackingDataList)
                    liveData.value = Resource.success(it)
                }
            }

            override fun onFailureImpl(
                call: Call<RefundMembershipResponse>?,
                t: Throwable?
            ) {
                // A cancelled call posts nothing, which leaves liveData at loading.
                if (call != null && call.isCanceled) return
                liveData.value = Resource.error()
            }

        })
    }

}
