/*
 * Loads research data for one ingredient and publishes the result and the overlay state as
 * LiveData. Each fetchData call resets the shared overlay to type 3, posts a loading state,
 * cancels any request still in flight and enqueues a new one. The callback then posts either
 * success with overlay type 0, or an error with the no-content fields filled in by showNoContent.
 * One NitroOverlayData instance is mutated and reposted every time, so observers always receive
 * the same object with changed fields.
 */
package app.nutrition.research

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.network.api.service.ApiCallback
import lib.common.utils.network.status.NetworkUtils
import app.nutrition.api.CartApi
import app.ui.listeners.BottomSheetClickListenerInterface
import app.ui.nocontent.NoContentViewData
import com.library.zomato.ordering.R
import com.zomato.commons.network.Resource
import com.zomato.library.nutrition.pages.productAndResearch.NutritionProductAndResearchInitModel
import com.zomato.library.nutrition.pages.productAndResearch.research.NutritionResearchResponse
import com.zomato.ui.android.overlay.NitroOverlayData
import retrofit2.Call
import retrofit2.Response
import java.util.HashMap

class ResearchRepositoryImpl(private val initModel: NutritionProductAndResearchInitModel, private val service: CartApi): ResearchRepository {

    /**
     * These are set with .value, which must run on the main thread. Retrofit's enqueue on Android
     * delivers its callbacks there.
     */
    override val resourceLiveData = MutableLiveData<Resource<NutritionResearchResponse>>()
    override val overlayLiveData = MutableLiveData<NitroOverlayData>()

    /**
     * This single instance is reused across fetches. Later code changes only overlayType and
     * noContentViewData.
     */
    private val overlayData = NitroOverlayData().apply {
        overlayType = 3
        sizeType = 5
        progressBarType = 1
        shimmerLayoutID = R.layout.shimmer_home_order
        shimmerChildTextViewArray = R.array.nutrition_shimmer_phrases_array

        // Retry from the no-content view calls fetchData again, which resets the overlay type to 3
        // before reposting it.
        ncvRefreshClickListener = (object : BottomSheetClickListenerInterface {
            override fun onClick(view: View?) {
                fetchData()
            }
        })
    }

    override fun fetchData() {
        // The reset is needed because a previous success or failure left type 0 or 1 on the shared
        // object.
        overlayData.overlayType = 3
        resourceLiveData.value = Resource.loading()
        overlayLiveData.value = overlayData

        // Caller params are added first and ingredient_id second, so an ingredient_id key in
        // params is overwritten by initModel.id.
        val queryParams = HashMap<String, Any>().apply {
            putAll(initModel.params)
            put("ingredient_id", initModel.id)
        }
        // Cancelling the earlier call stops its late response from overwriting the state of this
        // newer fetch.
        call?.cancel()
        call = service.fetchResearch(CartApi.research, queryParams)
        call?.enqueue(object : ApiCallback<NutritionResearchResponse>() {
            override fun onFailureImpl(call: Call<NutritionResearchResponse?>?, t: Throwable?) {
                // A cancelled call reports a failure, and this early return keeps it from posting
                // an error over the newer load.
                if (call?.isCanceled == true)
                    return
                resourceLiveData.value = Resource.error()
                // showNoContent must run before the overlay is posted so observers see type 1
                // together with the no-content data.
                showNoContent(this@ResearchRepositoryImpl)
                overlayLiveData.value = overlayData
            }

            override fun onResponseImpl(
                call: Call<NutritionResearchResponse?>?,
                response: Response<NutritionResearchResponse?>?
            ) {
                // A body whose status is "failed" is treated like a missing body.
                val data = response?.body()?.takeIf {
                    it.status != "failed"
                }
                if (data == null) {
                    // The message is read from the raw body, so a rejected body still supplies its
                    // message, and a null body gives a null message.
                    resourceLiveData.value = Resource.error(response?.body()?.message)
                    showNoContent(this@ResearchRepositoryImpl)
                    overlayLiveData.value = overlayData
                } else {
                    resourceLiveData.value = Resource.success(data)
                    overlayData.overlayType = 0
                    overlayLiveData.value = overlayData
                }
            }
        })
    }

    /**
     * Holds the latest request so that the next fetchData can cancel it.
     */
    private var call: Call<NutritionResearchResponse>? = null

    private companion object {
        /**
         * Switches the shared overlay to type 1. The no-content type is taken from connectivity: 1
         * when a network is available and 0 otherwise.
         */
        fun showNoContent(repoImpl: ResearchRepositoryImpl) {
            repoImpl.apply {
                overlayData.apply {
                    overlayType = 1
                    noContentViewData = NoContentViewData().apply {
                        type = if (NetworkUtils.isNetworkAvailable()) {
                            1
                        } else {
                            0
                        }
                    }
                }
            }
        }
    }
}
