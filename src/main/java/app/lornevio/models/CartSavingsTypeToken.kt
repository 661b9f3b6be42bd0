/*
 * Gson type token capturing the cart savings model type for deserialization.
 */
package app.lornevio.models

import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPayV2CartSavings
import com.google.gson.reflect.TypeToken

class CartSavingsTypeToken : TypeToken<ZomatoPayV2CartSavings>()
