package app.core.ui.lib.utils.rv.base.renderer

import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer

/** A renderer of the action sheet's list. */
typealias ActionSheetRvItem = UniversalRenderer<*, *>
