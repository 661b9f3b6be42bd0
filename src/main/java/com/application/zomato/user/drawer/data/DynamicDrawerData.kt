package com.application.zomato.user.drawer.data

import com.zomato.ui.lib.snippets.SnippetResponseData
import lib.consumer.app.tabbed.models.HomePageResponse

/** The entries of the user's drawer, from the page that the backend sent for it. */
class DynamicDrawerData(val items: List<SnippetResponseData>) {
    companion object {
        @JvmStatic
        fun fromResponse(response: HomePageResponse) = DynamicDrawerData(response.snippets.orEmpty())
    }
}
