/*
 * Holds the content of a type-1 snackbar snippet: an offer-tag flag, an image, a subtitle, a tag
 * and a layout config. Gson fills the first three from the keys "show_offer_tag", "image" and
 * "subtitle". It exposes image, subtitle and tag through the provider interfaces, which are
 * imported here under Holder aliases.
 */
package com.zomato.ui.lib.organisms.snippets.snackbar.type1

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.snackbar.BaseSnackbarData

import com.zomato.ui.lib.data.interfaces.ImageDataProvider as ImageDataHolder
import com.zomato.ui.lib.data.interfaces.SubtitleDataProvider as SubtitleDataHolder
import com.zomato.ui.lib.data.interfaces.TagDataProvider as TagDataHolder

/**
 * Every property is nullable and defaults to null, so the class can be built with no arguments.
 * tagData and layoutConfigData carry no serialized-name keys.
 */
data class SnackbarSnippetDataType1(@SerializedName("show_offer_tag") @Expose var showOfferTag: Boolean? = null,
                                    @SerializedName("image") @Expose override var imageData:
                                    ImageData? = null,
                                    @SerializedName("subtitle") @Expose override var subtitleData: TextData? = null,
                                    override var tagData: TagData? = null,
                                    var layoutConfigData: LayoutConfigData? = null
) : BaseSnackbarData(),
        ImageDataHolder,
        SubtitleDataHolder,
        TagDataHolder
