/*
 * Converts a parsed EditionCardBoxModel into the model that EditionCardBoxVH draws: both colours
 * are wrapped as ZColorData, and each item becomes a ZEditionCardBoxItemModel whose title and
 * subtitle get the same createWithDefaults value.
 */
package com.zomato.library.edition.dashboard.models

import com.zomato.ui.lib.data.text.ZColorData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

data class ZEditionCardBoxModel(
    val backgroundColor: ZColorData,
    val strokeColor: ZColorData,
    val items: List<ZEditionCardBoxItemModel>

) : BaseSnippetData(), UniversalRvData {

    companion object {
        fun fromData(data: EditionCardBoxModel): ZEditionCardBoxModel {
            val bgColor = ZColorData.create(data.bgColor)
            val strokeColor = ZColorData.create(data.strokeColor)

            // A null item list becomes an empty list, so the view holder draws only the coloured
            // box. Items keep their order, and each button is passed on unchanged, including null.
            val items = data.items?.map {
                ZEditionCardBoxItemModel(
                    title = ZTextData.createWithDefaults(13, it.titleData),
                    subTitle = ZTextData.createWithDefaults(13, it.subtitleData),
                    button = it.buttonData
                )
            } ?: listOf()

            return ZEditionCardBoxModel(
                backgroundColor = bgColor,
                strokeColor = strokeColor,
                items = items
            )
        }
    }
}
