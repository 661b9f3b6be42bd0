/*
 * Takes the primary dashboard reply and writes it into the repository's primaryResult as a
 * Resource. A reply counts as success only when a body was parsed and its status field equals
 * "success" exactly; anything else is posted as an error.
 */
package app.edition.dashboard

import app.network.api.service.ApiCallback
import com.zomato.commons.network.Resource
import com.zomato.library.edition.dashboard.models.EditionDashboardResponse
import retrofit2.Call
import retrofit2.Response

internal class PrimaryLoadCallback(private val repository: DashboardRepository) :
    ApiCallback<EditionDashboardResponse>() {

    override fun onResponseImpl(
        call: Call<EditionDashboardResponse>,
        response: Response<EditionDashboardResponse>
    ) {
        val body = response.body()?.takeIf { it.status == "success" }
        if (body != null) {
            repository.primaryResult.postValue(Resource.success(body))
        } else {
            // For a non-2xx reply Retrofit leaves body() null, so the message falls back to the
            // HTTP reason phrase.
            repository.primaryResult.postValue(
                Resource.error(response.body()?.message ?: response.message())
            )
        }
    }

    override fun onFailureImpl(call: Call<EditionDashboardResponse>, t: Throwable) {
        // A transport failure posts an error with no message. The error overlay then shows its
        // generic text if that leaves message null.
        repository.primaryResult.postValue(Resource.error())
    }
}
