package com.library.zomato.ordering.data

import java.io.Serializable

/** A restaurant page's restaurant, as its parts ask for it: the id and name. */
class RestaurantMetaData(val resId: Int, val resName: String?) : Serializable
