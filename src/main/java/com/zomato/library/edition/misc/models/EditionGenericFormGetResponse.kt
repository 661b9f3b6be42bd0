/*
 * Gson model of a form page's reply. It implements EditionBaseResponse, so the repository can
 * publish it as the common page type. Its fields sit one level down, under the "form" key, so a
 * reader goes through form?.formFieldList.
 */
package com.zomato.library.edition.misc.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.library.edition.misc.helpers.EditionGenericListDeserializer
import com.zomato.library.edition.misc.interfaces.EditionBaseResponse
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData

/** A form page: its fields (edition list entries), where and how it is submitted, and its buttons. */
data class EditionGenericFormGetResponse(
    @Expose @SerializedName("status") override val status: String? = null,
    @Expose @SerializedName("message") override val message: String? = null,
    @Expose @SerializedName("page_title") override val pageTitle: TextData? = null,
    @Expose @SerializedName("form") val form: Form? = null,
    @Expose @SerializedName("submit_action") val submitAction: EditionAPIData? = null,
    @Expose @SerializedName("close_button") val closeButton: ButtonData? = null,
    @Expose @SerializedName("submit_button") val submitButton: ButtonData? = null
) : EditionBaseResponse {
    /**
     * Wraps the "fields" array. Both levels are nullable, so a missing "form" key or a missing
     * "fields" key leaves no field list.
     */
    data class Form(
        @Expose @SerializedName("fields") val formFieldList: List<EditionGenericListDeserializer.TypeData>? = null
    )
}
