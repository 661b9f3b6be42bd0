package com.application.zomato.user.drawer.data

import com.google.gson.JsonObject
import lib.consumer.app.tabbed.models.HomePageResponse

/** The entries of the user's drawer, from the page that the backend sent for it. */
class DynamicDrawerData(val items: List<JsonObject>) {
    companion object {
        @JvmStatic
        fun fromResponse(response: HomePageResponse) = DynamicDrawerData(response.snippets.orEmpty())
    }
}
