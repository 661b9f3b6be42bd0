/*
 * One row of an edition card box: a title, a subtitle and an optional button, built by
 * ZEditionCardBoxModel.fromData and drawn by EditionCardBoxVH.
 */
package com.zomato.library.edition.dashboard.models

import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

data class ZEditionCardBoxItemModel(
    val title: ZTextData,
    val subTitle: ZTextData,
    val button: ButtonData?
) : BaseSnippetData(), UniversalRvData {

    companion object
}
