/*
 * Retrofit callback that stores a country-details response in a PromoResultHolder, but only when
 * the call succeeded with a body that carries payment-methods data; failures and empty results
 * leave the held value as it was.
 */
package app.lanvozo.data

import app.network.api.service.ApiCallback
import app.payment.models.country.CountryDetailsResponse
import com.zomato.commons.network.Resource
import retrofit2.Call
import retrofit2.Response

class PromoResponseCallback(
    private val resultHolder: PromoResultHolder
) : ApiCallback<CountryDetailsResponse>() {

    override fun onResponse(
        call: Call<CountryDetailsResponse>,
        response: Response<CountryDetailsResponse>
    ) {
        if (response.body() != null && response.isSuccessful) {
            val result = response.body()
            if (result?.paymentMethodsData() != null) {
                    // LiveData setValue must be called on the main thread, so this callback has to
                    // be delivered there.
                    resultHolder.mutableResult.value = Resource.success(result)
            }
        }
    }

    override fun onFailure(call: Call<CountryDetailsResponse>, t: Throwable) {
    }
}
