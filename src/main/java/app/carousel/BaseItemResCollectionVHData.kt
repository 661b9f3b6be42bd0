package app.carousel

import restaurant.viewmodel.SnippetItemVM
import ui.base.adapter.PromoState

/** A restaurant collection card (type 4): its image, title and subtitle. */
class BaseItemResCollectionVHData(val listener: PromoState?) : SnippetItemVM()
