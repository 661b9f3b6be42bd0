package com.zomato.library.edition.misc.helpers

import androidx.recyclerview.widget.RecyclerView
import app.menu.renderers.MenuTextVR
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The renderers of an edition sheet's rows (its text rows, the entries that have a renderer here). */
class EditionSnippetRenderers(private val handler: DefaultPaymentHandler) {

    /** Hands out the sheet's adapter when asked, so a row's handler reaches the current one. */
    interface AdapterProvider {
        fun provideAdapter(): UniversalAdapter?
    }

    @Suppress("UNCHECKED_CAST")
    fun provideRenderers(): MutableList<UniversalRenderer<UniversalRvData, RecyclerView.ViewHolder>> =
        mutableListOf(MenuTextVR(null) as UniversalRenderer<UniversalRvData, RecyclerView.ViewHolder>)
}
