package com.library.zomato.ordering.newpromos.view.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An action that opens the promos page. */
class OpenPromoPageData(@SerializedName("source") val source: String? = null) : Serializable
