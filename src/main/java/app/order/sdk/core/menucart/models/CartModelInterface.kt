package app.order.sdk.core.menucart.models

import com.library.zomato.ordering.order.address.v2.AddressResultModel

/** A cart's model as the checkout steps read it: where the order goes. */
interface CartModelInterface {
    val selectedLocation: AddressResultModel
}
