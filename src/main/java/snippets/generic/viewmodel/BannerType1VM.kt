package snippets.generic.viewmodel

import restaurant.viewmodel.SnippetItemVM
import ui.base.adapter.PromoState

/** A banner of the restaurant page's list (type 9): its image and title. */
class BannerType1VM(val listener: PromoState?) : SnippetItemVM()
