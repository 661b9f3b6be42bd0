package com.zomato.library.edition.misc.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** One bullet point: its text, shown after a dot. */
data class EditionBulletTextData(
    @SerializedName("title") @Expose val titleData: TextData? = null
) : Serializable
