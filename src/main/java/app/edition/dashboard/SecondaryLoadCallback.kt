/*
 * Takes the secondary dashboard reply and writes it into secondaryResult. Success needs a parsed
 * body whose status is exactly "success". Otherwise the error message comes from the body's
 * message, or from the HTTP reason phrase when no body was parsed.
 */
package app.edition.dashboard

import app.network.api.service.ApiCallback
import com.zomato.commons.network.Resource
import com.zomato.library.edition.dashboard.models.EditionDashboardResponse
import retrofit2.Call
import retrofit2.Response

internal class SecondaryLoadCallback(private val repository: DashboardRepository) :
    ApiCallback<EditionDashboardResponse>() {

    override fun onResponseImpl(
        call: Call<EditionDashboardResponse>,
        response: Response<EditionDashboardResponse>
    ) {
        val body = response.body()?.takeIf { it.status == "success" }
        if (body != null) {
            repository.secondaryResult.postValue(Resource.success(body))
        } else {
            // In EditionDashboardViewModel this error ends secondaryLoading and makes
            // secondaryList emit null, while pagination stays as it was.
            repository.secondaryResult.postValue(
                Resource.error(response.body()?.message ?: response.message())
            )
        }
    }

    override fun onFailureImpl(call: Call<EditionDashboardResponse>, t: Throwable) {
        // A transport failure posts an error without a message argument.
        repository.secondaryResult.postValue(Resource.error())
    }
}
