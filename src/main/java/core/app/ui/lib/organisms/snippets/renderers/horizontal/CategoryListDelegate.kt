package core.app.ui.lib.organisms.snippets.renderers.horizontal

import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.viewrenderer.horizontal.HorizontalRvViewRenderer

/** The dashboard's category rail: a horizontal list of its chips. */
class CategoryListDelegate(renderers: List<UniversalRenderer<*, *>?>) : HorizontalRvViewRenderer(renderers)
