package app.valdalor.model

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData

/** The server's follow-up action after a document is deleted. */
data class DeleteDocumentResponse(
    @SerializedName("action_item_data") val actionItemData: ActionItemData? = null
)
