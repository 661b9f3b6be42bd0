/*
 * Gson model for cart recommendations: a section title and a list of menu items that outside code
 * can read but not reassign, plus an unannotated resId.
 */
package com.library.zomato.ordering.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class CartRecommendation : Serializable {
    @SerializedName("items")
    @Expose
    var recommendations: ArrayList<ZMenuItem>? = null
        private set
    var resId: Int = 0

    @SerializedName("section_title")
    @Expose
    var title: String? = null
}
