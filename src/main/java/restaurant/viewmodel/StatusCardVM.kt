package restaurant.viewmodel

import ui.base.adapter.PromoState

/** The status card of the restaurant page's list (type 7): its title and subtitle. */
class StatusCardVM(val listener: PromoState?) : SnippetItemVM()
