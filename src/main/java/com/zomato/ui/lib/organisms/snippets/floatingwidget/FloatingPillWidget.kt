/*
 * Server data for a floating pill: an icon and texts shared by both looks, plus a PillConfig for
 * the expanded look and one for the collapsed look. Every field may be absent.
 */
package com.zomato.ui.lib.organisms.snippets.floatingwidget

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The floating pill that assisted buying shows: its icon, texts and its expanded and collapsed looks. */
class FloatingPillWidget(
    @SerializedName("icon") val icon: IconData? = null,
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subtitle: TextData? = null,
    @SerializedName("expanded_config") val expandedConfig: PillConfig? = null,
    @SerializedName("collapsed_config") val collapsedConfig: PillConfig? = null
) : Serializable {

    /**
     * The background and icon colours of one look; bgColor1 is read from the JSON key bg_color.
     */
    class PillConfig(
        @SerializedName("bg_color") val bgColor1: ColorData? = null,
        @SerializedName("icon_color") val iconColor: ColorData? = null
    ) : Serializable
}
