package restaurant.viewmodel

import ui.base.adapter.PromoState

/** The gold feature snippet of the restaurant page's list (type 1): its title and subtitle. */
class GoldFeatureContainerSnippetVM(val listener: PromoState?) : SnippetItemVM()
