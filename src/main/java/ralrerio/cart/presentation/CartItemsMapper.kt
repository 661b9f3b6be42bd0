/*
 * Declares the contract for turning one cart page-data object into a flat list of recycler rows.
 */
package ralrerio.cart.presentation

import com.application.zomato.feedingindia.cartPage.data.model.FeedingIndiaCartPageData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

interface CartItemsMapper {
    fun mapToRvData(pageData: FeedingIndiaCartPageData): List<UniversalRvData>
}
