package com.library.zomato.ordering.dine.tableReview.view

import java.io.Serializable

/** Opens the table review page with the query of the deep link that the cart was opened by. */
data class DineTableReviewInitModel(val queryMap: HashMap<String, String>) : Serializable
