package com.library.zomato.ordering.home.data

import android.content.Context
import android.os.Bundle
import com.library.zomato.ordering.menucart.views.MenuCartActivity

/** A dish search's cart: the restaurant whose dishes the search put in the cart, and its order mode. */
data class DishSearchCartDataModel(val resId: Int, val mode: String? = null) {

    /** What the menu's host reads to open this restaurant's menu with its saved cart. */
    fun getMenuCartBundle(context: Context): Bundle = Bundle().apply {
        putInt(MenuCartActivity.RES_ID, resId)
        mode?.let { putString(MenuCartActivity.MODE, it) }
    }
}
