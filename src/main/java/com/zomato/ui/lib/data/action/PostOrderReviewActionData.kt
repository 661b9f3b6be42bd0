package com.zomato.ui.lib.data.action

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Opens the review of a delivered order; its postback params (JSON) go back with the review. */
data class PostOrderReviewActionData(@SerializedName("postback_params") val postbackParams: String? = null) : Serializable
