/*
 * Holds one text entry (an identifier, the words, a colour and a font) that Gson fills from the
 * serialized names, and turns it into the kit's TextData for display.
 */
package com.zomato.library.edition.dashboard.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.TextSizeData
import java.io.Serializable

/**
 * The id cannot change after parsing, but text, colour and font are vars that can be changed in
 * place; toTextData leaves the id out.
 */
data class EditionTextData(
    @Expose
    @SerializedName("identifier")
    val id: String?,
    @Expose
    @SerializedName("text")
    var text: String?,
    @Expose
    @SerializedName("color")
    var color: ColorData?,
    @Expose
    @SerializedName("font")
    var font: TextSizeData?
) : Serializable {
    /** The kit's text data for the same words, colour and font. */
    fun toTextData(): TextData = TextData(text, color, font)
}
