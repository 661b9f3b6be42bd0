package app.modules.ui.lib.organisms.snippets.viewpager.generic

import app.menu.renderers.MenuRowVR
import app.modules.ui.lib.utils.rv.renderers.rowText
import com.zomato.ui.lib.organisms.snippets.viewpager.generic.ViewPagerGenericSnippetData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer

/** A pager of cards: each card's texts (the child renderers are those of its pages). */
class ViewPagerGenericRenderer(val pageRenderers: List<UniversalRenderer<*, *>?>) :
    MenuRowVR<ViewPagerGenericSnippetData>(ViewPagerGenericSnippetData::class.java, { data ->
        data.items.orEmpty().joinToString("\n") { it.rowText() }
    })
