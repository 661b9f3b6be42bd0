/*
 * Forwards each data-source call to the network API after turning the parameter map into a form
 * body with OrderUtils.buildFormBody. The three methods differ only in which endpoint they call.
 * The class keeps no state and catches nothing, so API failures reach the caller's coroutine
 * unchanged.
 */
package ralrerio.cart.presentation

import com.application.zomato.feedingindia.cartPage.data.model.FeedingIndiaResponseContainer
import com.application.zomato.feedingindia.cartPage.domain.payment.FeedingIndiaCartPaymentStatusResponseWrapper
import com.application.zomato.feedingindia.cartPage.domain.payment.FeedingIndiaCartPlaceOrderResponse
import app.ordering.share.OrderUtils
import ralrerio.network.RalreRioApi

class RalreRioDataSourceImpl(
    val service: RalreRioApi
) : RalreRioDataSource {

    override suspend fun getCart(requestBody: HashMap<String, String>):
            FeedingIndiaResponseContainer {
        return service.getCart(OrderUtils.buildFormBody(requestBody).build())
    }

    override suspend fun makeOrder(requestBody: HashMap<String, String>):
            FeedingIndiaCartPlaceOrderResponse {
        return service.makeOrder(OrderUtils.buildFormBody(requestBody).build())
    }

    override suspend fun getOrderStatus(requestBody: HashMap<String, String>):
            FeedingIndiaCartPaymentStatusResponseWrapper {
        return service.getOrderStatus(OrderUtils.buildFormBody(requestBody).build())
    }
}
