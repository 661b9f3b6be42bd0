/*
 * Carries a snippet's title, image, optional gradient and button as Gson-mapped fields. It offers
 * the title and image through the shared provider interfaces so generic code can read them without
 * knowing this type.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.v2type13

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.GradientColorData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

import com.zomato.ui.lib.data.interfaces.SnippetItemData
import com.zomato.ui.lib.data.interfaces.ImageDataProvider
import com.zomato.ui.lib.data.interfaces.TitleDataProvider

/**
 * This is a plain class, not a data class, so two instances with identical fields are still
 * unequal. titleData and imageData have no defaults, so Kotlin callers must pass them, even if
 * only as null.
 */
class V2ImageTextSnippetDataType13(
    @SerializedName("title") @Expose
    override val titleData: TextData?,
    @SerializedName("image") @Expose
    override val imageData: ImageData?,
    @SerializedName("gradient") @Expose
    val gradientColorData: GradientColorData? = null,
    @SerializedName("button") @Expose
    val rightButton: ButtonData? = null
) : BaseSnippetData(), UniversalRvData, TitleDataProvider, ImageDataProvider, SnippetItemData
