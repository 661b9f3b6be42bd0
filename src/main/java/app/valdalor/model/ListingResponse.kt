package app.valdalor.model

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.snippets.SnippetResponseData

/** One listing page as the server sends it: the snippets the listing shows. */
data class ListingResponse(
    @SerializedName("snippets") val snippets: List<SnippetResponseData>? = null
)
