/*
 * Builds the cart view model. A single NutritionCartFetcherImpl over the CartApi service is shared
 * by the view model and the payment helper. The helper holds the sheet's context through a
 * WeakReference, which does not keep that context alive. sheet.view!! throws if create runs before
 * the sheet has a view, and modelClass is not read.
 */
package app.nutrition.cart.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.api.service.ServiceFactory
import app.nutrition.api.CartApi
import app.nutrition.cart.domain.CartCurator
import com.zomato.library.nutrition.pages.cart.data.NutritionCartFetcherImpl
import com.zomato.library.nutrition.pages.cart.domain.NutritionCartPaymentHelperImpl
import com.zomato.library.nutrition.pages.cart.domain.NutritionCartViewModelImpl
import com.zomato.library.nutrition.pages.cart.view.NutritionCartBottomSheet
import java.lang.ref.WeakReference

class CartViewModelFactory(private val sheet: NutritionCartBottomSheet) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val cartFetcher = NutritionCartFetcherImpl(ServiceFactory.create(CartApi::class.java))
        val paymentProcessor = CartCurator()
        val cartPaymentHelper = NutritionCartPaymentHelperImpl(
            WeakReference(sheet.view!!.context),
            cartFetcher
        )
        return NutritionCartViewModelImpl(cartFetcher, paymentProcessor, cartPaymentHelper) as T
    }
}
