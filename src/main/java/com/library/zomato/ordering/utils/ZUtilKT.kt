package com.library.zomato.ordering.utils

import app.commons.utils.json.GsonProvider
import com.google.gson.annotations.SerializedName
import lib.common.utils.helpers.Prefs
import java.io.Serializable

/** The ordering module's kept state. */
object ZUtilKT {
    private const val SAVED_CART_STATE = "saved_cart_state"
    private const val SAVED_CART = "last_saved_cart"

    /** What the saved cart brought back, kept beside it: whether the previous order was re-added whole. */
    class SavedCartState(@SerializedName("por_items_added") val porItemsAdded: Boolean = false) : Serializable

    /** Keeps the state of the cart being saved. */
    @JvmStatic
    fun saveCartState(state: SavedCartState) = Prefs.putString(SAVED_CART_STATE, GsonProvider.gson.toJson(state))

    /** The kept state of the saved cart, or null when none is kept. */
    @JvmStatic
    fun getSavedCartState(): SavedCartState? = Prefs.getString(SAVED_CART_STATE, null as String?)
        ?.let { GsonProvider.gson.fromJson(it, SavedCartState::class.java) }

    /** The cart saved last (of whichever restaurant), or null; it is what another restaurant's menu asks to clear. */
    @JvmStatic
    fun getSavedCart(): app.ordering.lib.core.menucart.state.SavedCartData? = Prefs.getString(SAVED_CART, null as String?)
        ?.let { GsonProvider.gson.fromJson(it, app.ordering.lib.core.menucart.state.SavedCartData::class.java) }

    @JvmStatic
    fun saveCart(cart: app.ordering.lib.core.menucart.state.SavedCartData) = Prefs.putString(SAVED_CART, GsonProvider.gson.toJson(cart))

    @JvmStatic
    fun clearSavedCart() = Prefs.remove(SAVED_CART)

    /** An order was placed: the saved cart and its kept state are done with. */
    @JvmStatic
    fun onOrderPlaced() = Prefs.remove(SAVED_CART_STATE).also { clearSavedCart() }
}
