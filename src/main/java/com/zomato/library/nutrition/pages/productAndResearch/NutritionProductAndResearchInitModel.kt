package com.zomato.library.nutrition.pages.productAndResearch

import java.io.Serializable

/** What opens a product's research page: the sales item's id and the client's extra query params. */
data class NutritionProductAndResearchInitModel(
    val id: Int,
    val params: Map<String, String>
) : Serializable
