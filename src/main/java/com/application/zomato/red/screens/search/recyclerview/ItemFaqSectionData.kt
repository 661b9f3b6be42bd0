package com.application.zomato.red.screens.search.recyclerview

import com.google.gson.annotations.SerializedName
import lib.ui.data.rv.SavedAddress

/** The plan page's FAQ section (type 103): its title and questions with their answers. */
class ItemFaqSectionData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("faqs") val faqs: List<Faq>? = null
) : SavedAddress {
    class Faq(@SerializedName("question") val question: String? = null, @SerializedName("answer") val answer: String? = null)

    override fun getType(): Int = 103
}
