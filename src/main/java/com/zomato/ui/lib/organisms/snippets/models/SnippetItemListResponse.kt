package com.zomato.ui.lib.organisms.snippets.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import java.io.Serializable

/** A snippet's data when it is a list of items (a rail, a collapsible list). */
open class SnippetItemListResponse<T>(
    @SerializedName("items")
    @Expose
    var itemList: List<T>? = null,
    @SerializedName("bg_color")
    @Expose
    val bgColor: ColorData? = null,
    @SerializedName("id")
    @Expose
    val id: String? = null,
    /** The list's title, shown above it. */
    @SerializedName("title")
    @Expose
    val titleData: com.zomato.ui.lib.data.text.TextData? = null,
    /** The title's subtitle, button and image, its trailing action, and a background image behind the items. */
    @SerializedName("subtitle") val subtitleData: com.zomato.ui.lib.data.text.TextData? = null,
    @SerializedName("right_button") val rightButton: com.zomato.ui.lib.data.button.ButtonData? = null,
    @SerializedName("title_image") val titleImage: com.zomato.ui.lib.data.image.ImageData? = null,
    @SerializedName("letter_spacing_disabled") val letterSpacingDisabled: Boolean? = null,
    @SerializedName("list_action") val listAction: ListActionData? = null,
    @SerializedName("bg_layout") val bgLayout: com.zomato.ui.lib.data.image.ImageData? = null
) : Serializable
