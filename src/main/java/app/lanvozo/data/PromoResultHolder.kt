/*
 * Holds the latest country-details result as a writable LiveData for the callback and a read-only
 * view of the same object for observers.
 */
package app.lanvozo.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.payment.models.country.CountryDetailsResponse
import com.zomato.commons.network.Resource

class PromoResultHolder {
    val mutableResult = MutableLiveData<Resource<CountryDetailsResponse>>()
    val result: LiveData<Resource<CountryDetailsResponse>> = mutableResult
}
