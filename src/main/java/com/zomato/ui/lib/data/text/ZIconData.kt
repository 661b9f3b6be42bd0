package com.zomato.ui.lib.data.text

import android.content.Context
import com.zomato.ui.lib.data.IconData
import java.io.Serializable

/** An icon-font glyph ready to show: its code (empty for none), colour and size. */
class ZIconData(
    val icon: String,
    private val colorData: ZColorData,
    val size: Int? = null
) : Serializable {

    fun getColor(context: Context): Int = colorData.getColor(context)

    /** The icon's own colour, else defaultColor (a colour int). */
    fun getColor(context: Context, defaultColor: Int): Int = colorData.getColor(context, defaultColor)

    fun isNullOrEmpty(): Boolean = icon.isEmpty()

    companion object {
        /** The code in data wins over the icon given here. */
        fun create(
            data: IconData? = null,
            icon: String = "",
            defaultColorRes: Int = Int.MIN_VALUE,
            fallbackColorRes: Int = Int.MIN_VALUE,
            size: Int? = null
        ): ZIconData = ZIconData(
            data?.code?.takeIf { it.isNotEmpty() } ?: icon,
            ZColorData.create(data?.color, defaultColorRes, fallbackColorRes),
            data?.size ?: size
        )
    }
}
