package com.zomato.library.edition.reward

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.library.edition.misc.helpers.EditionGenericListDeserializer
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The rewards page's reply: its title, title button, the month's rows and the progress shown in the rail. */
class EditionRewardsResponse(
    @SerializedName("status") @Expose val status: String? = null,
    @SerializedName("message") @Expose val message: String? = null,
    @SerializedName("page_title") @Expose val pageTitle: TextData? = null,
    @SerializedName("button") @Expose val button: ButtonData? = null,
    @SerializedName("progress") @Expose val progress: Float? = null,
    @SerializedName("items") @Expose val items: MutableList<EditionGenericListDeserializer.TypeData>? = null
) : Serializable
