/*
 * getData builds the request map with requestBody and posts it. MakeOrderDataFetcher reuses the
 * same requestBody for placing the order, so any key added here changes both requests. Every value
 * is read from the providers at the moment the map is built.
 */
package com.library.zomato.ordering.menucart.datafetcher

import app.network.api.service.ServiceFactory
import com.library.zomato.ordering.data.OrderItem
import retrofit2.http.Body
import retrofit2.http.POST

/** Asks the app's backend to price a cart: its lines and what the cart's data provider adds. */
class CalculateCartDataFetcher {

    interface CartApi {
        @POST("cart/calculate")
        suspend fun calculateCart(@Body body: Map<String, @JvmSuppressWildcards Any?>): CalculateCartResponse
    }

    /**
     * The service is made on the first request and then reused by this instance.
     */
    private val api: CartApi by lazy { ServiceFactory.create(CartApi::class.java) }

    suspend fun getData(items: List<OrderItem>, provider: CartDataProvider): CalculateCartResponse = api.calculateCart(requestBody(items, provider))

    /** What a cart request carries: its lines, and the user, mode, payment, promo, tip and instructions the providers give. */
    fun requestBody(items: List<OrderItem>, provider: CartDataProvider): HashMap<String, Any?> {
        val user = provider.getExtraUserResDataProvider().data
        val payment = provider.getPaymentDataProvider()
        // The app's context params are copied first. Any of them that shares a key set below, such
        // as "res_id", is overwritten by the cart's value.
        val body = HashMap<String, Any?>(provider.getAppContextualDataProvider().params)
        body["res_id"] = user.resId
        body["mode"] = provider.getMenuCartInitModelProvider().orderType.deliveryModePickup
        body["items"] = items
        body["phone"] = user.phoneNo
        body["address_id"] = user.deliveryAddressId
        body["vendor_id"] = user.vendorId
        body["vendor_auth_key"] = user.vendorAuthKey
        body["unique_id"] = user.uniqueId
        body["name"] = user.userName
        body["instruction"] = provider.getInstructionDataProvider().instruction
        body["payment_method_type"] = payment.selectedPaymentType
        body["payment_method_id"] = payment.paymentMethodId
        body["promo_code"] = provider.getCartVoucherDataProvider().promoCode
        body["gold_applied"] = provider.getGoldDataProvider().isGoldApplied
        body["use_credits"] = provider.getZomatoCreditDataProvider().isSwitchTurnedOn
        body["offer_popup_impressions"] = provider.getOfferDataProvider().offerPopupImpressionList
        body["tip_amount"] = provider.getInstructionDataProvider().tipAmount
        body["delivery_instruction"] = provider.getInstructionDataProvider().deliveryInstruction
        return body
    }
}
