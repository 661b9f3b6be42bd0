package com.library.zomato.ordering.feedback

import java.io.Serializable

/**
 * What the feedback screen opens with (argument "init_model"): the rating given on the order
 * page, an optional source text, and the review's postback params.
 */
data class FeedbackInitModel(
    val rating: Int? = null,
    val source: String? = null,
    val postbackParams: HashMap<String, String>? = null
) : Serializable
