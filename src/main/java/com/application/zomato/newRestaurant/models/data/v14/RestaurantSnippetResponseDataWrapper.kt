package com.application.zomato.newRestaurant.models.data.v14

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.organisms.snippets.models.LayoutData
import java.io.Serializable

/** A snippet of a restaurant page's generic section (RES_GENERIC_SNIPPET): its layout names the snippet type that renders it. */
class RestaurantSnippetResponseDataWrapper(
    @SerializedName("layout_config") val snippetType: LayoutData? = null
) : Serializable
