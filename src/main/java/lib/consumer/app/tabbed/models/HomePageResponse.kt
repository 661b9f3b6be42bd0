package lib.consumer.app.tabbed.models

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.snippets.SnippetResponseData

/**
 * One page of a home page's content: its snippets and the token that asks for the next page
 * (empty or null once the last page is reached).
 */
class HomePageResponse(
    @SerializedName("page_token") val pageToken: String? = null,
    @SerializedName("has_more") val hasMore: Boolean? = null,
    @SerializedName("snippets") val snippets: List<SnippetResponseData>? = null
)
