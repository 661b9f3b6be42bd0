package com.zomato.ui.lib.data.text

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.utils.getColorFromAttr
import com.zomato.ui.lib.utils.getColorFromData
import java.io.Serializable

/**
 * A colour ready to show: the server's colour data first, then a default colour resource, then a
 * fallback one (Int.MIN_VALUE marks a resource as unset), with an optional alpha (0 to 255).
 */
class ZColorData(
    val colorData: ColorData?,
    private val defaultColorRes: Int = Int.MIN_VALUE,
    private val fallbackColorRes: Int = Int.MIN_VALUE,
    private val alpha: Int = Int.MIN_VALUE
) : Serializable {

    /** Without any colour the theme's primary text colour. */
    fun getColor(context: Context): Int = getColor(context, context.getColorFromAttr(android.R.attr.textColorPrimary))

    fun getColor(context: Context, defaultColor: Int): Int {
        val color = context.getColorFromData(colorData)
            ?: defaultColorRes.takeIf { it != Int.MIN_VALUE }?.let { resolve(context, it) }
            ?: fallbackColorRes.takeIf { it != Int.MIN_VALUE }?.let { resolve(context, it) }
            ?: return defaultColor
        return if (alpha in 0..255) ColorUtils.setAlphaComponent(color, alpha) else color
    }

    /** A colour resource, or a theme attribute (such as android.R.attr.textColorPrimary) that names one. */
    private fun resolve(context: Context, id: Int): Int =
        if (context.resources.getResourceTypeName(id) == "attr") context.getColorFromAttr(id) else ContextCompat.getColor(context, id)

    companion object {
        fun create(
            colorData: ColorData? = null,
            defaultColorRes: Int = Int.MIN_VALUE,
            fallbackColorRes: Int = Int.MIN_VALUE
        ): ZColorData = ZColorData(colorData, defaultColorRes, fallbackColorRes)

        fun createFromColorData(
            colorData: ColorData?,
            colorRes: Int = Int.MIN_VALUE,
            alpha: Int = Int.MIN_VALUE
        ): ZColorData = ZColorData(colorData, colorRes, alpha = alpha)
    }
}
