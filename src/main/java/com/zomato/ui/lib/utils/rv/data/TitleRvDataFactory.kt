package com.zomato.ui.lib.utils.rv.data

import androidx.lifecycle.MutableLiveData
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData

/**
 * A list's title row as list mappers build it: its texts, button and title size; the row shows
 * these (its background, image, divider, letter spacing and visibility are left to the default style).
 */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun TitleRvData(titleData: TextData?, subtitleData: TextData?, bgColor: ColorData?, rightButton: ButtonData?, titleImage: ImageData?,
                showDivider: Boolean, titleSize: ZTextData?, letterSpacing: Float, isVisible: MutableLiveData<Boolean>?): TitleRvData =
    TitleRvData(titleData, subtitleData, rightButton, titleSize)
