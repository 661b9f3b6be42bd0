/*
 * Holds a progress circle's value, two texts and active and inactive colors; being Serializable,
 * every field type must also serialize.
 */
package com.zomato.ui.lib.data.progress

import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.text.ZTextData

import java.io.Serializable

data class ZProgressCircleModel(
        val progressValue: Float?,
        val titleData: ZTextData?,
        val subTitleData: ZTextData,
        val activeColor: ColorData?,
        val inactiveColor: ColorData?
) : Serializable {

    companion object
}
