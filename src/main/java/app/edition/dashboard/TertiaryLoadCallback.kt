/*
 * Takes the tertiary dashboard reply and writes it into tertiaryResult. It checks the body the
 * same way as the other two callbacks: success only when the parsed status is exactly "success".
 * Otherwise the body's message is used, or the HTTP reason phrase when no body parsed.
 */
package app.edition.dashboard

import app.network.api.service.ApiCallback
import com.zomato.commons.network.Resource
import com.zomato.library.edition.dashboard.models.EditionDashboardResponse
import retrofit2.Call
import retrofit2.Response

internal class TertiaryLoadCallback(private val repository: DashboardRepository) :
    ApiCallback<EditionDashboardResponse>() {

    override fun onResponseImpl(
        call: Call<EditionDashboardResponse>,
        response: Response<EditionDashboardResponse>
    ) {
        val body = response.body()?.takeIf { it.status == "success" }
        if (body != null) {
            repository.tertiaryResult.postValue(Resource.success(body))
        } else {
            // This error makes tertiaryLoading false and tertiaryList emit null, and bottomList is
            // not touched.
            repository.tertiaryResult.postValue(
                Resource.error(response.body()?.message ?: response.message())
            )
        }
    }

    override fun onFailureImpl(call: Call<EditionDashboardResponse>, t: Throwable) {
        // A transport failure posts an error without a message argument.
        repository.tertiaryResult.postValue(Resource.error())
    }
}
