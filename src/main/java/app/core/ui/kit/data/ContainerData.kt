package app.core.ui.kit.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.CornerRadiusData
import java.io.Serializable

/** A box drawn around a snippet: background, stroke, corners, margin and elevation. */
data class ContainerData(
    @SerializedName("bg_color") var bgColor: ColorData? = null,
    @SerializedName("border_color") var strokeColor: ColorData? = null,
    @SerializedName("corner_radius") var cornerRadiusModel: CornerRadiusData? = null,
    @Transient var cornerRadius: Int? = null,
    @SerializedName("should_show_margin") var shouldShowMargin: Boolean? = null,
    @SerializedName("has_elevation") var hasElevation: Boolean? = null
) : Serializable
