package app.ui.snippets.renderers.base

import com.library.zomato.ordering.home.BaseSnippetInteractionProvider
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.viewrenderer.horizontal.HorizontalRvViewRenderer

/** A horizontal rail of a snippet list, its items shown by the given renderers. */
class HorizontalRvVR(renderers: List<UniversalRenderer<*, *>>) : HorizontalRvViewRenderer(renderers)

/** A horizontal list of snippets, its items shown by the given renderers. */
class HorizontalListVR(renderers: List<UniversalRenderer<*, *>>, interaction: BaseSnippetInteractionProvider?) :
    HorizontalRvViewRenderer(renderers)
