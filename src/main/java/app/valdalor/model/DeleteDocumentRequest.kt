/*
 * Body of the delete call: the document's id, sent as document_id.
 */
package app.valdalor.model

import com.google.gson.annotations.SerializedName

data class DeleteDocumentRequest(
    @SerializedName("document_id") val documentId: String? = null
)
