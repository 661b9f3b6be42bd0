/*
 * Gson maps a server text object onto TextData, with a nested TextSizeData for the font and
 * ColorData and IconData for colours and icons. Every field is a nullable var that defaults to
 * null, so a missing key leaves null and the reader picks a default. isMarkdown and
 * markDownVersion are Ints, not Booleans, and alignment is a plain String.
 */
package com.zomato.ui.lib.data.text

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import java.io.Serializable

/** A text as the server describes it: the words, colour, font, icons and line rules. */
data class TextData(
    @SerializedName("text") var text: String? = null,
    @SerializedName("color") var color: ColorData? = null,
    @SerializedName("font") var font: TextSizeData? = null,
    @SerializedName("prefix_icon") var prefixIcon: IconData? = null,
    @SerializedName("suffix_icon") var suffixIcon: IconData? = null,
    @SerializedName("max_lines") var maxLines: Int? = null,
    @SerializedName("alignment") var alignment: String? = null,
    @SerializedName("is_markdown") var isMarkdown: Int? = null,
    @SerializedName("markdown_version") var markDownVersion: Int? = null,
    @SerializedName("max_char_limit") var maxCharLimit: Int? = null,
    @SerializedName("letter_spacing") var letterSpacing: Float? = null,
    @SerializedName("bg_color") var bgColor: ColorData? = null,
    @SerializedName("content_description") var contentDescription: String? = null,
    @SerializedName("prefix_text") var prefixText: String? = null,
    @SerializedName("suffix_text") var suffixText: String? = null
) : Serializable {
    /**
     * The constants are lower-case, so valueOf on a lower-case alignment string finds one:
     * valueOf("center") gives center, while "CENTER" or any unknown string throws
     * IllegalArgumentException.
     */
    enum class ALIGNMENT { left, right, center }
}

/** A font named by weight ("regular", "medium", "semibold", "bold") and size ("100" to "900"). */
data class TextSizeData(
    @SerializedName("weight") var weight: String? = null,
    @SerializedName("size") var size: String? = null
) : Serializable
