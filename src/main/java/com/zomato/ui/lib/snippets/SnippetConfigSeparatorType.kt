package com.zomato.ui.lib.snippets

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** A separator row between snippets; its type says how it is drawn ("none": no line). */
data class SnippetConfigSeparatorType(
    @SerializedName("type") val type: String? = null,
    override var spacingConfiguration: SpacingConfiguration? = null
) : UniversalRvData, SpacingConfigurationHolder, Serializable {
    companion object {
        const val NONE = "none"
        const val LINE = "line"
        const val ZERO_PADDING = "line_zero_padding"

        @JvmStatic
        fun getNone() = SnippetConfigSeparatorType(NONE)

        /** A line across the whole row, with no side padding. */
        @JvmStatic
        fun getZeroPadding() = SnippetConfigSeparatorType(ZERO_PADDING)
    }
}
