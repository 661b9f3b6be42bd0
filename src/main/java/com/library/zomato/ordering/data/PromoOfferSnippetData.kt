package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** The cart's offers block: a header and the offers, all on the block's background. */
class PromoOfferSnippetData(
    @SerializedName("header") val header: TextData? = null,
    @SerializedName("bg_color") val bgColor: ColorData? = null,
    @SerializedName("items") val items: List<Item?>? = null
) : Serializable {
    class Item(@SerializedName("title") val title: TextData? = null, @SerializedName("subtitle") val subtitle: TextData? = null) : UniversalRvData, Serializable {
        private var background: ColorData? = null
        val bgColor: ColorData? get() = background

        fun setBgColor(color: ColorData?) {
            background = color
        }
    }
}

/** The offers block's header as a row of the cart. */
class PromoHeaderDataWrapper(val header: TextData?, val bgColor: ColorData?) : UniversalRvData
