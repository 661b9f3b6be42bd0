package snippets.generic.viewmodel

import restaurant.viewmodel.SnippetItemVM
import ui.base.adapter.PromoState

/** A restaurant location snippet (type 6): the name and the locality. */
class LocationResSnippet(val listener: PromoState?) : SnippetItemVM()
