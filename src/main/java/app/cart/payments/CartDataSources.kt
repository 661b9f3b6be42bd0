/*
 * Holds three cart data fetchers given at construction and fills a caller's request map with
 * payment fields read from a payment data provider.
 */
package app.cart.payments

import com.library.zomato.ordering.menucart.datafetcher.CalculateCartDataFetcher
import com.library.zomato.ordering.menucart.datafetcher.CartDataProvider
import com.library.zomato.ordering.menucart.datafetcher.CartRecommendationsDataFetcher
import com.library.zomato.ordering.menucart.datafetcher.MakeOrderDataFetcher

import java.util.HashMap

/**
 * The fetchers are exposed as read-only properties; nothing in this class calls them.
 */
class CartDataSources(
        val calculateCartFetcher: CalculateCartDataFetcher,
        val makeOrderFetcher: MakeOrderDataFetcher,
        val cartRecommendationsFetcher: CartRecommendationsDataFetcher) {

    companion object {
    }

    // Payment params are only added once a payment type is selected; missing values are sent as "".
    fun addPaymentParams(map: HashMap<String, String>, paymentDataProvider: CartDataProvider.PaymentDataProvider) {
        // Inside apply, this is the selected type string; when that type is null the map is left
        // exactly as passed, keeping any keys already present.
        paymentDataProvider.selectedPaymentType?.apply {
            // Writes into the caller's map and overwrites these five keys; e.g. type "card" with
            // null id yields payment_method_type=card and payment_method_id="".
            map["payment_method_type"] = this
            map["payment_method_id"] = paymentDataProvider.paymentMethodId ?: ""
            map["payment_method_name"] = paymentDataProvider.selectedPaymentDisplayName ?: ""
            map["payment_method_change_source"] = paymentDataProvider.paymentMethodChangeSource ?: ""
            map["payment_method_change_sub_source"] = paymentDataProvider.paymentMethodChangeSubSource ?: ""
        }
    }

}
