package com.zomato.ui.lib.data.action

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.data.CartSuperAddOnData
import java.io.Serializable

/** A dessert row's action ("dessert_super_add_on"): the sheet's title and the desserts it offers. */
class DessertSuperAddOnData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("items") val items: List<CartSuperAddOnData>? = null
) : Serializable
