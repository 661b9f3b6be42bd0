package app.core.ui.kit.data

import base.ui.kit.atom.data.CardStyleData
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.CornerRadiusData
import java.io.Serializable

/** A box drawn around a snippet: background, stroke, corners, margin and elevation. */
data class ContainerData(
    @SerializedName("bg_color") override var bgColor: ColorData? = null,
    @SerializedName("border_color") override var strokeColor: ColorData? = null,
    @SerializedName("corner_radius") override var cornerRadiusModel: CornerRadiusData? = null,
    @Transient override var cornerRadius: Int? = null,
    @SerializedName("should_show_margin") override var shouldShowMargin: Boolean? = null,
    @SerializedName("has_elevation") override var hasElevation: Boolean? = null
) : Serializable, CardStyleData
