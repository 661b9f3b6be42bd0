package com.library.zomato.ordering.searchv14.renderers

import app.library.core.ordering.search.AutoSuggestInteraction
import com.library.zomato.ordering.searchv14.data.Version
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A plain row (such as "no suggestions for ..."): its title; a tap runs its action, where it has one. */
class AutoSuggestionGenericRenderer(private val interaction: AutoSuggestInteraction) :
    TextRowRenderer<AutoSuggestionGenericRenderer.Data>(Data::class.java) {

    class AdditionalInfo(val version: Version? = null)

    class Data(val title: TextData?, val aditionalInfo: AdditionalInfo? = null, val clickAction: ActionItemData? = null) : UniversalRvData

    override fun text(item: Data) = item.title?.text
    override fun onTap(item: Data) = item.clickAction?.let { action -> { interaction.onActionItemTapped(action) } }
}
