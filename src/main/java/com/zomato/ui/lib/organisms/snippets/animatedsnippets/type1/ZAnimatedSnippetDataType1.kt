/*
 * Turns the server's animated snippet, made of animation url, image, title and subtitle, into the
 * row that the list binds. create copies the url and image across as they are. It wraps each text
 * in a ZTextData, so the row's title and subtitle are never null even when the server sends none.
 */
package com.zomato.ui.lib.organisms.snippets.animatedsnippets.type1

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** An animated snippet as the server sends it: its animation's url and its texts. */
class AnimatedSnippetDataType1(
    @SerializedName("animation_url") @Expose val animationUrl: String? = null,
    @SerializedName("image") @Expose val imageData: ImageData? = null,
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("subtitle") @Expose val subtitleData: TextData? = null
) : Serializable

/** An animated snippet row. */
class ZAnimatedSnippetDataType1(
    val animationUrl: String?,
    val imageData: ImageData?,
    val title: ZTextData,
    val subtitle: ZTextData
) : UniversalRvData, Serializable {
    companion object {
        /**
         * The title is built with type 24 and the subtitle with 13, and each server text is passed
         * on even when it is null.
         */
        fun create(data: AnimatedSnippetDataType1): ZAnimatedSnippetDataType1 = ZAnimatedSnippetDataType1(
            data.animationUrl, data.imageData,
            ZTextData.createWithDefaults(24, data.titleData), ZTextData.createWithDefaults(13, data.subtitleData)
        )
    }
}
