package com.zomato.ui.lib.organisms.snippets.crystal.type2

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** An order page row with an image on the left and up to three buttons, each with its own action. */
class CrystalSnippetDataType2(
    @SerializedName("left_image") val leftImage: ImageData? = null,
    @SerializedName("left_button") val leftButton: ButtonData? = null,
    @SerializedName("middle_button") val middleButton: ButtonData? = null,
    @SerializedName("right_button") val rightButton: ButtonData? = null
) : BaseSnippetData(), UniversalRvData
