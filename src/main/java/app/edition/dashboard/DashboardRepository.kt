/*
 * Fetches the edition dashboard and publishes each request's state through LiveData that
 * EditionDashboardViewModel maps into UI data. loadPrimaryDashboard posts a loading state and
 * enqueues the call. PrimaryLoadCallback later posts success or error into primaryResult. The
 * secondary and tertiary holders are filled by their own callbacks.
 */
package app.edition.dashboard

import androidx.lifecycle.MutableLiveData
import app.network.api.service.ServiceFactory
import app.edition.api.EditionApi
import app.edition.api.EditionDeepLinkRouter
import com.zomato.commons.network.Resource
import com.zomato.library.edition.dashboard.models.EditionDashboardRequestModel
import com.zomato.library.edition.dashboard.models.EditionDashboardResponse

class DashboardRepository {

    val service = ServiceFactory.create(EditionApi::class.java)

    val primaryResult: MutableLiveData<Resource<EditionDashboardResponse>> = MutableLiveData()
    val secondaryResult: MutableLiveData<Resource<EditionDashboardResponse>> = MutableLiveData()
    val tertiaryResult: MutableLiveData<Resource<EditionDashboardResponse>> = MutableLiveData()

    /**
     * Posts a loading state and requests the dashboard; the outcome is posted to [primaryResult].
     */
    fun loadPrimaryDashboard(isLoaded: Boolean) {
        // This is posted before the call so the overlay shows a spinner. postValue keeps only the
        // latest pending value, so a very fast reply can replace it before it is seen.
        primaryResult.postValue(Resource.loading())
        // The first two fields are sent as null, and isLoaded goes out as isActivated.
        val body = EditionDashboardRequestModel(null, null, isActivated = isLoaded)
        service.postDashboard(EditionDeepLinkRouter.LIFECYCLE_PAGE_URL, body)
            .enqueue(PrimaryLoadCallback(this))
    }

}
