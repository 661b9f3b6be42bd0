package com.zomato.ui.lib.organisms.snippets.snackbar.type1

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.snackbar.BaseSnackbarData

import app.ui.base.data.model.interfaces.ImageDataHolder
import app.ui.base.data.model.interfaces.SubtitleDataHolder
import app.ui.base.data.model.interfaces.TagDataHolder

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
