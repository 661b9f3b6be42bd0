package snippets.generic.viewmodel

import restaurant.viewmodel.SnippetItemVM
import ui.base.adapter.PromoState

/** A promotion snippet (type 2): its title and subtitle. */
class PromotionVM(val listener: PromoState?) : SnippetItemVM()
