package com.library.zomato.ordering.instructions.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.snippets.SnippetResponseData
import com.zomato.ui.lib.utils.rv.data.TitleRvData
import java.io.Serializable

/**
 * The instructions page's answer: its snippets (each with its layout and config), the footer
 * (its save button) and the header row naming the address the instructions are for.
 */
class InstructionsFetchResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("items") val items: List<SnippetResponseData>? = null,
    @SerializedName("footer") val footerData: FooterData? = null,
    @SerializedName("location_header") val locationHeaderData: TitleRvData? = null
) : Serializable {
    class FooterData(@SerializedName("button") val button: ButtonData? = null) : Serializable
}
