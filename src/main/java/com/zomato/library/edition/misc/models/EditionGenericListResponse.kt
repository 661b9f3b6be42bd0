package com.zomato.library.edition.misc.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.library.edition.misc.helpers.EditionGenericListDeserializer
import com.zomato.library.edition.misc.interfaces.EditionBaseResponse
import com.zomato.library.edition.options.EditionRequestLocationModel
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData

/** A list page: its entries, the footer (note, submit and skip buttons, location ask) and a popup. */
data class EditionGenericListResponse(
    @Expose @SerializedName("status") override val status: String? = null,
    @Expose @SerializedName("message") override val message: String? = null,
    @Expose @SerializedName("page_title") override val pageTitle: TextData? = null,
    @Expose @SerializedName("items") val items: List<EditionGenericListDeserializer.TypeData>? = null,
    @Expose @SerializedName("footer_text") val footerTextData: TextData? = null,
    @Expose @SerializedName("submit_button") val submitButtonData: ButtonData? = null,
    @Expose @SerializedName("skip_button") val skipButtonData: ButtonData? = null,
    @Expose @SerializedName("location_popup") val locationModel: EditionRequestLocationModel? = null,
    @Expose @SerializedName("close_button") val closeButton: ButtonData? = null,
    @Expose @SerializedName("popup") val popupDialog: EditionAlertDialogData? = null
) : EditionBaseResponse
