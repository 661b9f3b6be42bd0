package com.application.zomato.red.screens.faq.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** What the Gold FAQ page is opened with: the parameters posted with the FAQ request. */
data class GoldFaqInitModel(val params: HashMap<String, Any>?) : Serializable

/** The Gold FAQ answer: its list of questions with answers, as the server sends them. */
data class GoldFaqResponse(@SerializedName("faqs") @Expose val faqs: List<Any>?) : Serializable

/** The reply's envelope around the FAQ answer. */
data class GoldFaqResponseContainer(@SerializedName("response") @Expose val response: GoldFaqResponse?) : Serializable
