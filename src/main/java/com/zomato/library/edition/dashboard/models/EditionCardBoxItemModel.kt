/*
 * Gson-mapped card box row with a title, a subtitle and an optional button, all nullable.
 */
package com.zomato.library.edition.dashboard.models

import com.zomato.ui.lib.data.interfaces.TitleSubtitleDataProvider as TitleSubtitleItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/**
 * Title and subtitle override TitleSubtitleItem, the alias for TitleSubtitleDataProvider, so the
 * row can be read through that interface.
 */
data class EditionCardBoxItemModel(
    @SerializedName("subtitle")
    @Expose
    override val subtitleData: TextData?,
    @SerializedName("title")
    @Expose
    override val titleData: TextData?,
    @SerializedName("button")
    @Expose
    val buttonData: ButtonData?
) : Serializable, TitleSubtitleItem
