/*
 * ZTagData is a list item that describes a tag: background colour, text, an optional border
 * colour, layout config and a gradient. createFromTagData converts a TagData using
 * colour-resource, alpha, text-height and line-limit overrides from the caller. A null TagData
 * still produces a tag, with colours and text built only from those overrides.
 */
package com.zomato.ui.lib.data.text

import com.zomato.ui.lib.data.GradientColorData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ZTagData(
    val tagColor: ZColorData,
    val zTextData: ZTextData,
    val tagType: Int,
    val borderColor: ZColorData? = null,
    val layoutConfigData: LayoutConfigData? = null,
    val gradientColorData: GradientColorData? = null
) : UniversalRvData {
    companion object {
        fun createFromTagData(
            data: TagData?,
            tagAlpha: Int = Int.MIN_VALUE,
            tagColorRes: Int = Int.MIN_VALUE,
            textAlpha: Int = Int.MIN_VALUE,
            textColorRes: Int = Int.MIN_VALUE,
            tagType: Int = 0,
            borderAlpha: Int = Int.MIN_VALUE,
            textHeight: Int? = null,
            layoutConfigData: LayoutConfigData? = LayoutConfigData(),
            textSize: Int = Int.MIN_VALUE,
            borderColorRes: Int = Int.MIN_VALUE,
            maxLines: Int? = null
        ): ZTagData {
            return ZTagData(
                tagColor = ZColorData.createFromColorData(
                    data?.tagColorData,
                    colorRes = tagColorRes,
                    alpha = tagAlpha
                ),
                zTextData = ZTextData.create(
                    textHeight ?: 26,
                    data?.tagText,
                    defaultTextColor = textColorRes,
                    maxLines = maxLines
                ),
                borderColor = ZColorData.createFromColorData(
                    data?.borderColor,
                    colorRes = borderColorRes,
                    alpha = borderAlpha
                ),
                tagType = tagType,
                layoutConfigData = layoutConfigData,
                gradientColorData = data?.gradientColorData
            )
        }
    }
}
