/*
 * Turns each bank-list Resource state into the view model's progress and request-done flags. On
 * success it also builds list rows from the response through the view model's BankListBuilder.
 */
package app.bank.list

import androidx.lifecycle.Observer
import payments.banks.model.BankListResponse
import app.network.ApiResponse
import com.zomato.commons.network.Resource

class BankResultObserver(val viewModel: BankViewModel) :
    Observer<Resource<ApiResponse<BankListResponse>>> {
    override fun onChanged(it: Resource<ApiResponse<BankListResponse>>?) {
        // Null emissions are ignored, and all flags keep their previous values.
        it?.let {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    // requestDone is false only after success; both error and loading set it to
                    // true.
                    viewModel.requestDoneSource.value = false
                    viewModel.progressVisibleSource.value = false
                    val bankListResponse = it.data?.data
                    // If a success carries null inner data, the rows shown before stay unchanged.
                    if (bankListResponse != null) {
                        viewModel.bankGroupsSource.value =
                            viewModel.bankRepository.buildItems(bankListResponse)
                    }
                }

                Resource.Status.ERROR -> {
                    viewModel.progressVisibleSource.value = false
                    viewModel.requestDoneSource.value = true
                }
                Resource.Status.LOADING -> {
                    viewModel.progressVisibleSource.value = true
                    viewModel.requestDoneSource.value = true
                }
            }
        }
    }
}
