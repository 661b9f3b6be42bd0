/*
 * Holds the result stream that callbacks write to, and exposes the same object read-only as
 * resultLiveData for observers.
 */
package app.bank.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import payments.banks.model.BankListResponse
import app.network.ApiResponse
import com.zomato.commons.network.Resource

class BankResultHolder {
    val resultData: MutableLiveData<Resource<ApiResponse<BankListResponse>>> = MutableLiveData()
    val resultLiveData : LiveData<Resource<ApiResponse<BankListResponse>>> = resultData
}
