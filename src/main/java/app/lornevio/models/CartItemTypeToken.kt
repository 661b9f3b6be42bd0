/*
 * Gson type token capturing the cart item model type for deserialization.
 */
package app.lornevio.models

import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPayV2CartItem
import com.google.gson.reflect.TypeToken

class CartItemTypeToken : TypeToken<ZomatoPayV2CartItem>()
