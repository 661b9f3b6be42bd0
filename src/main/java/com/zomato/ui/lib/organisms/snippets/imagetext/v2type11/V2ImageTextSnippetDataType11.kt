/*
 * Holds the parsed JSON for a snippet with a title and a top image, and exposes both through the
 * title and image provider interfaces so shared snippet code can read them.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.v2type11

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

import com.zomato.ui.lib.data.interfaces.SnippetItemData
import com.zomato.ui.lib.data.interfaces.ImageDataProvider
import com.zomato.ui.lib.data.interfaces.TitleDataProvider

import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover only titleData and imageData. Both default to
 * null, so a missing "title" or "top_image" key leaves that part empty.
 */
data class V2ImageTextSnippetDataType11(
        @SerializedName("title") @Expose override val titleData: TextData? = null,
        @SerializedName("top_image") @Expose override val imageData: ImageData? = null) : BaseSnippetData(),
    ImageDataProvider, TitleDataProvider, UniversalRvData, SnippetItemData, Serializable
