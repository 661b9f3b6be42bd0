/*
 * Observer that rebuilds a NoneEligibleViewModel's rows whenever a result with payment-methods
 * data arrives, copying the expanded and selected option ids into its items builder before
 * publishing buildItems output.
 */
package app.lanvozo.viewmodel

import androidx.lifecycle.Observer
import app.payment.models.country.CountryDetailsResponse
import com.zomato.commons.network.Resource

class PromoBottomSheetObserver<T>(
    private val viewModel: NoneEligibleViewModel
) : Observer<Resource<CountryDetailsResponse?>> {


    override fun onChanged(result: Resource<CountryDetailsResponse?>) {
        val response = result.data

        response
            ?.paymentMethodsData()
            ?.let {
                // Both ids must be set before buildItems, which reads them.
                viewModel.itemsBuilder.expandedOptionId = it.expandedOptionId()
                viewModel.itemsBuilder.selectedOptionId = it.selectedOptionId()
                viewModel.mutableItems.value = viewModel.itemsBuilder.buildItems()
            }
    }
}
