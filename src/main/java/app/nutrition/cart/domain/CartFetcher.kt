package app.nutrition.cart.domain

/** The nutrition cart's backend calls; the payment status poller asks it for an order's payment status. */
interface CartFetcher {
    suspend fun fetch(requestParams: HashMap<String, Any>): Any?
}
