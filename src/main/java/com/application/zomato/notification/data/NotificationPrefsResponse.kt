package com.application.zomato.notification.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.snippets.SnippetConfigSeparator
import com.zomato.ui.lib.utils.rv.data.TitleRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** The user's notification settings: the screen's title and the categories of toggles. */
class NotificationPrefsResponse(
    @SerializedName("title") val title: TitleRvData? = null,
    @SerializedName("categories") val categories: List<NotificationPrefsCategory>? = null
) : Serializable

/** One category as the server sends it. */
class NotificationPrefsCategory(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subtitle: TextData? = null,
    @SerializedName("header_toggle") val headerToggle: NotificationToggleData? = null,
    @SerializedName("items") val toggleItems: List<NotificationToggleItem>? = null,
    @SerializedName("bottom_separator") val bottomSeparator: SnippetConfigSeparator? = null,
    @SerializedName("top_separator") val topSeparator: SnippetConfigSeparator? = null
) : Serializable

/** A category's row on the screen: title, subtitle, the switch that sets all, one row per toggle. */
class NotificationPrefsCategoryData(
    val titleData: TextData?,
    val subtitleData: TextData?,
    val headerToggle: NotificationToggleData?,
    val toggleItems: List<NotificationToggleItem>?,
    val bottomSeparator: SnippetConfigSeparator?,
    val topSeparator: SnippetConfigSeparator?
) : UniversalRvData

/** One setting: its text, an optional icon and its switch. */
class NotificationToggleItem(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("left_image") val leftImage: ImageData? = null,
    @SerializedName("toggle") val toggleData: NotificationToggleData? = null
) : Serializable

/** A switch's state; the id names the setting when it is saved. */
class NotificationToggleData(
    @SerializedName("id") val id: String? = null,
    @SerializedName("is_selected") var isSelected: Boolean? = null
) : Serializable

/** The answer to a save: status true when saved, with the message to show. */
class NotificationSaveResponse(
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("message") val message: String? = null
) : Serializable
