/*
 * ZImageData carries everything an image view needs: the url, background colour sources, click
 * action, sizing, scale type, border, animation, placeholder colour and aspect ratio, and it
 * supplies a content description. It stores colour inputs rather than resolved colour ints, and
 * getBgColor turns them into a colour only when a Context is available. The companion factory
 * builds an instance by merging an optional ImageData with values from the caller.
 */
package com.zomato.ui.lib.data.text

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.zomato.ui.lib.R
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.image.AnimationData
import com.zomato.ui.lib.data.image.Border
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.utils.getColorFromAttr
import com.zomato.ui.lib.utils.parseColorOrDefault
import app.core.ui.kit.data.image.ImageDimensionInterface
import uikit.core.widgets.atom.data.ContentDescriptionProvider
import java.io.Serializable

data class ZImageData(
    val url: String?,
    val bgColor: ZColorData,
    val bgColorHex: String?,
    val clickAction: ActionItemData? = null,
    val option: Int,
    val imageDimensionInterface: ImageDimensionInterface? = null,
    val scaleType: ImageView.ScaleType? = null,
    override val contentDescription: String? = null,
    val border: Border? = null,
    val animationData: AnimationData? = null,
    val placeHolderColor: ColorData? = null,
    val aspectRatio: Float? = null
) : ContentDescriptionProvider, Serializable {
    // Without a hex colour the colour data is used, transparent when that is missing too.
    fun getBgColor(context: Context): Int {
        // A non-blank hex string takes priority over bgColor, even when bgColor also carries
        // colour data.
        return if (bgColorHex.isNullOrBlank()) {
            if (bgColor.colorData == null) {
                ContextCompat.getColor(context, R.color.color_transparent)
            } else {
                bgColor.getColor(context)
            }
        } else {
            // The theme's android colorBackground attribute is passed as the fallback for a hex
            // string that cannot be parsed.
            parseColorOrDefault(bgColorHex, context.getColorFromAttr(android.R.attr.colorBackground))
        }
    }

    companion object {
        /**
         * With null data, every field taken from data is null, and bgColor depends only on
         * bgColorRes and bgColorAlpha. Their Int.MIN_VALUE defaults go to
         * ZColorData.createFromColorData unchanged. option, scaleType and contentDescription never
         * come from data.
         */
        fun createFromImageData(
            data: ImageData? = null,
            bgColorRes: Int = Int.MIN_VALUE,
            bgColorAlpha: Int = Int.MIN_VALUE,
            option: Int = 0,
            scaleType: ImageView.ScaleType? = null,
            contentDescription: String? = null,
            imageDimensionInterface: ImageDimensionInterface? = null
        ): ZImageData {
            return ZImageData(
                bgColor = ZColorData.createFromColorData(
                    data?.bgColor,
                    bgColorRes,
                    bgColorAlpha
                ),
                url = data?.url,
                bgColorHex = data?.backgroundColorHex,
                clickAction = data?.clickAction,
                imageDimensionInterface = data?.imageDimensionInterface
                    ?: imageDimensionInterface,
                option = option,
                scaleType = scaleType,
                contentDescription = contentDescription,
                border = data?.border,
                animationData = data?.animationData,
                placeHolderColor = data?.placeHolderColor,
                aspectRatio = data?.aspectRatio
            )
        }
    }
}
