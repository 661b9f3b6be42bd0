/*
 * Finishes a bank-list request by writing one Resource into the shared holder. It writes success
 * with the body when the HTTP call succeeded and returned a non-null body, and error in every
 * other case.
 */
package app.bank.list

import payments.banks.model.BankListResponse
import app.network.api.service.ApiCallback
import app.network.ApiResponse
import com.zomato.commons.network.Resource
import retrofit2.Call
import retrofit2.Response

class BankResponseCallback(val holder: BankResultHolder) :
    ApiCallback<ApiResponse<BankListResponse>>() {
    override fun onResponse(
        call: Call<ApiResponse<BankListResponse>>,
        response: Response<ApiResponse<BankListResponse>>,
    ) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                holder.resultData.value = Resource.success(body)
                // Returning here skips the error write below, so a successful response with a null
                // body still ends as an error.
                return
            }
        }
        holder.resultData.value = Resource.error()
    }

    override fun onFailure(call: Call<ApiResponse<BankListResponse>>, t: Throwable) {
        holder.resultData.value = Resource.error()
    }
}
