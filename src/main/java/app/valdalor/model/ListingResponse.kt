package app.valdalor.model

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.snippets.SnippetResponseData

/** One listing page as the server sends it: its title, the snippets it shows and its bottom button. */
data class ListingResponse(
    @SerializedName("snippets") val snippets: List<SnippetResponseData>? = null,
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("bottom_button") val bottomButton: ButtonData? = null
)
