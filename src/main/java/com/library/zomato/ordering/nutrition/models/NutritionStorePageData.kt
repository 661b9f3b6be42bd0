package com.library.zomato.ordering.nutrition.models

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import java.io.Serializable

/** A page of the nutrition store: a list page whose meta data the store's cart button shows. */
class NutritionStorePageData : SearchAPIResponse() {
    @SerializedName("meta_data")
    val metaData: NutritionStoreMetaData? = null
}

/** What the nutrition store's page tells its cart button. */
class NutritionStoreMetaData : Serializable
